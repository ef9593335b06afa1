/*
 * Observer of the device login chain (login, then loginWithCode): hands the answer's UserEntity to the
 * LoginPresenter's callback, after ApiObserver's own error handling. A null data field calls only onComplete.
 */
package app.quiz.data

import app.model.base.ApiObserver
import app.model.base.ResultCallback
import app.quiz.core.repository.ApiResponse2

open class LoginObserver(private val callback: ResultCallback<Any?>) : ApiObserver<Any>() {
    override fun onComplete() = callback.onComplete()

    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onError()
    }

    override fun onNext(t: Any) {
        (t as ApiResponse2<*>).data?.let { callback.onSuccess(it) }
    }
}
