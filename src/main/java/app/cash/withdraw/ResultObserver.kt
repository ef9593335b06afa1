/*
 * Observer of ApiResponse streams that ignores values and completion, and leaves errors to
 * ApiObserver's own handling.
 */
package app.cash.withdraw

import app.model.base.ApiObserver
import app.net.ApiResponse

class ResultObserver : ApiObserver<ApiResponse>() {

    override fun onNext(t: ApiResponse) {
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {
    }

}
