package ad.bridge

import androidx.collection.ArrayMap
import app.callback.InterstitialAdListener
import app.quiz.core.repository.AdRepository
import app.quiz.core.repository.ApiResponse2
import io.reactivex.ObservableTransformer
import com.qb.adsdk.api.QBAdResponse

class AdPriceReporter : InterstitialAdListener() {
    override fun onInterstitialAdLoaded(response: QBAdResponse) {
        val price = response.adFloorPrice
        val unitId = response.adUnitId
        val params = ArrayMap<String, Any>().apply {
            put("ecpm", price)
            put("adUnionId", unitId)
            put("event", 2)
        }
        AdRepository.AdRepositoryHolder.apiHolder.api
            .reportEcpm(params)
            .compose(ThreadSwitchTransformer.INSTANCE as ObservableTransformer<ApiResponse2<Any>, ApiResponse2<Any>>)
            .subscribe(AdReportSubscriber())
    }
}
