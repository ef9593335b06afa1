package ad.bridge

import app.model.base.ApiObserver

class AdReportSubscriber : ApiObserver<Any>() {
    override fun onComplete() {
        // no-op
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(t: Any) {
        // The report response is ignored
    }
}
