/*
 * Feeds a nullable config result to the LoginPresenter's view. A null result takes the same path
 * as an error, so the view shows its empty state either way.
 */
package app.home.presenter.callback

import app.home.model.entity.ConfigEntity
import app.model.base.ResultCallback

class ConfigEntityCallback(private val presenter: LoginPresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // The nullable cast lets null through, but a non-null value that is not a ConfigEntity
        // still throws ClassCastException.
        val record = data as ConfigEntity?
        if (record != null) {
            presenter.getView()?.showDialogAction(record)
        } else {
            onError()
        }
    }

    override fun onMessage(msg: String?) {
        presenter.getView()?.showEmpty()
    }

    override fun onError() {
        presenter.getView()?.showEmpty()
    }

    override fun onComplete() {
        presenter.getView()?.showLoading()
    }

}
