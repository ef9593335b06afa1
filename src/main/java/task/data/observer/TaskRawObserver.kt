/*
 * Turns ApiObserver events into ResultCallback calls, passing the response's data through without
 * any cast.
 */
package task.data.observer

import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.quiz.core.repository.ApiResponse2

class TaskRawObserver(private val callback: ResultCallback<Any>) :
    ApiObserver<Any>()
{
    override fun onComplete() = callback.onComplete()

    override fun onError(e: Throwable)
    {
        // The base handling runs first; every error type reaches onError alike.
        super.onError(e)
        callback.onError()
    }

    override fun onNext(result: Any)
    {
        (result as ApiResponse2<*>).data?.let {
            callback.onSuccess(it)
        }
    }
}
