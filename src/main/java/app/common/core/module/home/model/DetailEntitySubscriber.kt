/*
 * Observer of one home request (answer submit, revive detail, red package, sign-in, large
 * withdraws): hands the envelope's data to the callback (a missing data is skipped), errors to
 * ApiObserver's common handling and then to the callback, and the end of the stream to onComplete.
 */
package app.common.core.module.home.model

import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.quiz.core.repository.ApiResponse2

class DetailEntitySubscriber(private val callback: ResultCallback<Any?>) : ApiObserver<ApiResponse2<*>>() {

    override fun onNext(t: ApiResponse2<*>) {
        val data = t.data
        if (data != null) {
            callback.onSuccess(data)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onComplete() {
        callback.onComplete()
    }
}
