/*
 * Forwards a request's outcome to the presenter's view, if one is attached. Success shows a reward
 * dialog, messages and errors call hideLoading2, and completion calls showLoading.
 */
package app.home.presenter.callback

import app.home.model.entity.AnswerRightEntity
import app.model.base.ResultCallback

class HomeEntityCallback(private val presenter: HomePresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // Any data that is not an AnswerRightEntity throws ClassCastException here.
        val record = data as AnswerRightEntity
        presenter.view?.showRewardDialog(record)
    }

    override fun onMessage(msg: String?) {
        presenter.view?.hideLoading2()
    }

    override fun onError() {
        presenter.view?.hideLoading2()
    }

    override fun onComplete() {
        presenter.view?.showLoading()
    }

}
