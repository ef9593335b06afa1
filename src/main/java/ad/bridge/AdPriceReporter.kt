/*
 * Reports an interstitial ad's floor price once it loads. It packs the price, the unit id and a
 * fixed event code into a map, sends it through the repository API with the thread switch applied,
 * and leaves the result to AdReportSubscriber.
 */
package ad.bridge

import androidx.collection.ArrayMap
import app.callback.InterstitialAdListener
import app.quiz.core.repository.AdRepository
import com.qb.adsdk.api.QBAdResponse

class AdPriceReporter : InterstitialAdListener() {
    override fun onInterstitialAdLoaded(response: QBAdResponse) {
        val price = response.adFloorPrice
        val unitId = response.adUnitId
        val params = ArrayMap<String, Any>().apply {
            put("ecpm", price)
            put("adUnionId", unitId)
            // Event code 2 goes with every load report; AdReportSubscriber ignores the response,
            // so the report never feeds back into the ad flow.
            put("event", 2)
        }
        AdRepository.AdRepositoryHolder.apiHolder.api
            .reportEcpm(params)
            .compose(ThreadSwitchTransformer)
            .subscribe(AdReportSubscriber())
    }
}
