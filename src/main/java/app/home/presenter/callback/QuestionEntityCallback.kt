/*
 * Forwards a request's outcome to the presenter's view, if one is attached. Success shows the
 * withdraw result, messages and errors show the empty state, and completion calls showLoading.
 */
package app.home.presenter.callback

import app.home.model.entity.AlipaySignInEntity
import app.model.base.ResultCallback

class QuestionEntityCallback(private val presenter: HomePresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // Any data that is not an AlipaySignInEntity throws ClassCastException.
        val record = data as AlipaySignInEntity
        presenter.view?.showWithdrawResult(record)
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
