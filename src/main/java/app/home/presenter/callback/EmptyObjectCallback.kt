/*
 * A ResultCallback that ignores every event, for requests whose outcome needs no handling.
 */
package app.home.presenter.callback

import app.model.base.ResultCallback

class EmptyObjectCallback : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
    }

    override fun onMessage(msg: String?) {
    }

    override fun onError() {
    }

    override fun onComplete() {
    }

}
