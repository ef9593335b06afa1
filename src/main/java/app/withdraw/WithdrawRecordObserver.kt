/*
 * Relays a paged withdraw record response to a ResultCallback: data is taken from ApiResponse2,
 * success is reported only when it is present, and errors pass through the base observer first.
 */
package app.withdraw

import app.quiz.core.repository.ApiResponse2
import app.home.model.entity.PageEntity
import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawRecordEntity

class WithdrawRecordObserver(val callback: ResultCallback<PageEntity<WithdrawRecordEntity>>) : ApiObserver<Any>() {
    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onNext(t: Any) {
        val data = (t as ApiResponse2<*>).data as PageEntity<WithdrawRecordEntity>?
        if (data != null) {
            callback.onSuccess(data)
        }
    }
}
