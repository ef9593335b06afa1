/*
 * Turns ApiObserver events into ResultCallback calls, handing over the response's data as a
 * WithdrawResultEntity.
 */
package task.data.observer

import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.ApiResponse2
import app.error.ApiException

class TaskRewardObserver(private val callback: ResultCallback<WithdrawResultEntity>) :
    ApiObserver<Any>()
{
    override fun onComplete() = callback.onComplete()

    override fun onError(e: Throwable)
    {
        super.onError(e)
        // An ApiException reaches the caller as its msg through onMessage; any other throwable
        // gets a bare onError.
        when (e)
        {
            is ApiException -> callback.onMessage(e.msg)
            else -> callback.onError()
        }
    }

    override fun onNext(result: Any)
    {
        (result as ApiResponse2<*>).data?.let {
            callback.onSuccess(it as WithdrawResultEntity)
        }
    }
}
