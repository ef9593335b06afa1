/*
 * Callback that discards success, message, error and completion events alike.
 */
package app.home.presenter.callback

import app.model.base.ResultCallback

class EmptyVoidCallback : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
    }

    override fun onMessage(msg: String?) {
    }

    override fun onError() {
    }

    override fun onComplete() {
    }

}
