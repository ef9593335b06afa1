/*
 * Adapts a withdraw page response to a ResultCallback; it uses the app.model.withdraw page type,
 * which carries payTypeList, not the app.lottery.entity one.
 */
package app.withdraw

import app.quiz.core.repository.ApiResponse2
import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawPageEntity

class WithdrawPayTypeObserver(val callback: ResultCallback<WithdrawPageEntity>) : ApiObserver<Any>() {
    override fun onComplete() {
        callback.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onNext(t: Any) {
        val data = (t as ApiResponse2<*>).data as WithdrawPageEntity?
        if (data != null) {
            callback.onSuccess(data)
        }
    }
}
