/*
 * Forwards a request's outcome to the presenter's view, if one is attached. Success shows the
 * answer result, messages and errors show the empty state, and completion calls showLoading.
 */
package app.home.presenter.callback

import app.home.model.entity.AlipayRedPackageEntity
import app.model.base.ResultCallback

class AnswerEntityCallback(private val presenter: HomePresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // Any data that is not an AlipayRedPackageEntity throws ClassCastException.
        val record = data as AlipayRedPackageEntity
        presenter.view?.showAnswerResult(record)
    }

    override fun onMessage(msg: String?) {
        presenter.view?.showEmpty()
    }

    override fun onError() {
        presenter.view?.showEmpty()
    }

    override fun onComplete() {
        presenter.view?.showLoading()
    }

}
