package ad.bridge

import androidx.collection.ArrayMap
import app.callback.InterstitialAdListener
import app.model.repository.AdRepository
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
        AdRepository.instance
            .api()
            .reportAdPrice(params)
            .compose(RxTransformer)
            .subscribe(AdReportSubscriber())
    }
}
