/*
 * Outcome of the account halt confirmation: success tells the view, a message or an error shows its empty state,
 * and completion ends the loading. A view gone in the meantime is skipped.
 */
package app.client.core.module.general.presenter

import app.model.base.ResultCallback

class AccountHaltCallback(private val presenter: AccountHaltPresenter) : ResultCallback<Any?> {
    override fun onSuccess(result: Any?) {
        presenter.view?.onHaltConfirmed()
    }

    override fun onMessage(message: String?) {
        presenter.view?.showEmpty()
    }

    override fun onError() {
        presenter.view?.showEmpty()
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }
}
