/*
 * Observer of API response streams that ignores values and completion, and leaves errors to
 * ApiObserver's own handling.
 */
package app.cash.withdraw

import app.model.base.ApiObserver

class ResultObserver : ApiObserver<Any>() {

    override fun onNext(t: Any) {
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {
    }

}
