package ad.bridge

import app.quiz.core.repository.ApiResponse2
import app.model.base.ApiObserver

class AdReportSubscriber : ApiObserver<ApiResponse2<*>>() {
    override fun onComplete() {
        // no-op
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(t: ApiResponse2<*>) {
        // The report response is ignored
    }
}
