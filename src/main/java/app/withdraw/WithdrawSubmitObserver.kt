/*
 * Turns the withdraw submission response into a WithdrawResultEntity for the ResultCallback passed
 * to WithdrawRequest.submitWithdraw.
 */
package app.withdraw

import app.quiz.core.repository.ApiResponse2
import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity

class WithdrawSubmitObserver(val callback: ResultCallback<WithdrawResultEntity>) : ApiObserver<Any>() {
    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onNext(t: Any) {
        // If the response has no data, the caller gets onComplete without any onSuccess.
        val data = (t as ApiResponse2<*>).data as WithdrawResultEntity?
        if (data != null) {
            callback.onSuccess(data)
        }
    }
}
