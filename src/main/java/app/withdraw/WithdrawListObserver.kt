/*
 * Relays the outcome of a daily withdraw lottery list request to a ResultCallback, handing over
 * the unwrapped list on success.
 */
package app.withdraw

import app.quiz.core.repository.ApiResponse2
import app.home.model.entity.DailyWithdrawLotteryEntity
import app.model.base.ApiObserver
import app.model.base.ResultCallback

class WithdrawListObserver(val callback: ResultCallback<ArrayList<DailyWithdrawLotteryEntity>>) : ApiObserver<Any>() {
    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onNext(t: Any) {
        // Only the ApiResponse2 cast is checked at runtime; the list's element type is erased, so
        // it is not checked here.
        val data = (t as ApiResponse2<*>).data as ArrayList<DailyWithdrawLotteryEntity>?
        if (data != null) {
            callback.onSuccess(data)
        }
    }
}
