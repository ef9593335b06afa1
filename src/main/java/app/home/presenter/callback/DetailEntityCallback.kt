/*
 * Forwards an account level result to the presenter's view, if one is attached. Success shows a
 * notice, messages and errors call hideLoading2, and completion calls showLoading.
 */
package app.home.presenter.callback

import app.home.model.entity.AccountLevelEntity
import app.model.base.ResultCallback

class DetailEntityCallback(private val presenter: HomePresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // Any data that is not an AccountLevelEntity throws ClassCastException.
        val record = data as AccountLevelEntity
        presenter.view?.showNotice(record)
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
