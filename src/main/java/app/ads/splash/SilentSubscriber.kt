/*
 * Consumes an API response without acting on it: onNext only casts to ApiResponse2, and errors go
 * to the base observer.
 */
package app.ads.splash

import app.model.base.ApiObserver
import app.quiz.core.repository.ApiResponse2

/**
 * 不处理结果的订阅者
 */
class SilentSubscriber : ApiObserver<ApiResponse2<*>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(response: ApiResponse2<*>) {
    }

    override fun onComplete() {}
}
