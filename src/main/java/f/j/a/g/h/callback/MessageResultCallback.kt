/*
 * Forwards request outcomes to the view: error text goes through onErrorMessage, and a successful
 * WithdrawResultEntity goes to onAmountSelected.
 */
package f.j.a.g.h.callback

import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity

class MessageResultCallback(private val presenter: TaskPresenter) : ResultCallback<Any> {
    /** 错误时把消息交给界面，消息为空时用 "unknown" */
    override fun onMessage(message: String?) {
        presenter.view?.onErrorMessage(message ?: "unknown")
    }

    override fun onComplete() {
        presenter.view?.showLoading()
    }

    /** 出错时传空消息 */
    override fun onError() {
        // An empty string marks an error that has no text, and loading is then shown as in
        // onComplete.
        presenter.view?.onErrorMessage("")
        presenter.view?.showLoading()
    }

    override fun onSuccess(response: Any?) {
        val data = response as WithdrawResultEntity
        presenter.view?.onAmountSelected(data)
    }
}
