/*
 * Response observer that ignores successful results and completion. Errors get only the
 * ApiObserver base handling.
 */
package ad.bridge

import app.model.base.ApiObserver
import app.quiz.core.net.ApiResponse2

class WithdrawSubscriber : ApiObserver<ApiResponse2<Any?>>() {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        super.onError(e)

    }

    override fun onNext(response: ApiResponse2<Any?>) {

    }
}
