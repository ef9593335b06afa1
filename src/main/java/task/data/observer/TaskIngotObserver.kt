/*
 * Turns ApiObserver events into ResultCallback calls, handing over the response's data as a
 * TaskReceiveRewardEntity.
 */
package task.data.observer

import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.task.entity.TaskReceiveRewardEntity
import app.quiz.core.repository.ApiResponse2

class TaskIngotObserver(private val callback: ResultCallback<TaskReceiveRewardEntity>) :
    ApiObserver<Any>()
{
    override fun onComplete() = callback.onComplete()

    override fun onError(e: Throwable)
    {
        // The base handling runs before the callback learns of the failure.
        super.onError(e)
        callback.onError()
    }

    override fun onNext(result: Any)
    {
        (result as ApiResponse2<*>).data?.let {
            callback.onSuccess(it as TaskReceiveRewardEntity)
        }
    }
}
