/*
 * Receives one API response, unwraps its data as a paged withdraw entity and relays success, error
 * and completion to the given ResultCallback.
 */
package app.withdraw

import app.quiz.core.repository.ApiResponse2
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.model.base.ApiObserver
import app.model.base.ResultCallback

class WithdrawPageObserver(val callback: ResultCallback<LargeWithdrawPageEntity<LargeWithdrawEntity>>) : ApiObserver<Any>() {
    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onNext(t: Any) {
        // A null data field skips onSuccess, so the callback then sees only onComplete.
        val data = (t as ApiResponse2<*>).data as LargeWithdrawPageEntity<LargeWithdrawEntity>?
        if (data != null) {
            callback.onSuccess(data)
        }
    }
}
