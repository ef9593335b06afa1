/*
 * Response observer that ignores successful results and completion. Errors get only the
 * ApiObserver base handling.
 */
package ad.bridge

import app.model.base.ApiObserver

class WithdrawSubscriber : ApiObserver<Any>() {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        super.onError(e)

    }

    override fun onNext(response: Any) {

    }
}
