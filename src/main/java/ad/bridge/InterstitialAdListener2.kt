/*
 * Turns each interstitial ad callback into an analytics event, and also sends a server report when
 * the ad loads or shows. The three Ref holders are shared with the caller. The ad holder is filled
 * by onInterstitialAdLoaded or by the caller's show call, and every callback that reads it returns
 * early while it is still null. The order counter grows by one per show and is saved to key-value
 * storage. The click flag separates a first click from later ones.
 */
package ad.bridge

import app.callback.InterstitialAdListener
import app.quiz.core.repository.AdRepository
import com.qb.adsdk.api.QBAdResponse
import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import java.util.HashMap
import androidx.collection.ArrayMap

class InterstitialAdListener2(
    private val adRef: Ref.ObjectRef<QBAdResponse?>,
    private val orderRef: Ref.IntRef,
    private val clickedRef: Ref.BooleanRef
) : InterstitialAdListener() {
    /**
     * Only the first click on this listener's ad sends interstitial_ad_200; every later click
     * sends interstitial_ad_201, because nothing here resets the shared flag.
     */
    override fun onAdClick() {
        val ad = adRef.element ?: return
        if (!clickedRef.element) {
            clickedRef.element = true
            AnalyticsTracker.trackEventWithParams(
                "interstitial_ad_200", buildAdParams(
                    "interstitial",
                    ad.adUnitId,
                    "",
                    orderRef.element,
                    ad.adFloorPrice,
                    ad.adPlatform
                )
            )
        } else {
            AnalyticsTracker.trackEventWithParams(
                "interstitial_ad_201", buildAdParams(
                    "interstitial",
                    ad.adUnitId,
                    "",
                    orderRef.element,
                    ad.adFloorPrice,
                    ad.adPlatform
                )
            )
        }
    }

    override fun onAdDismiss() {
        val ad = adRef.element ?: return
        AnalyticsTracker.trackEventWithParams(
            "interstitial_ad_300", buildAdParams(
                "interstitial",
                ad.adUnitId,
                "",
                orderRef.element,
                ad.adFloorPrice,
                ad.adPlatform
            )
        )
    }

    override fun onAdShow() {
        val ad = adRef.element
        if (ad != null) {
            // The counter is incremented before the event, so the show carries its new position: a
            // stored order of 4 becomes 5, and both the event and storage get 5.
            orderRef.element++
            AnalyticsTracker.trackEventWithParams(
                "interstitial_ad_100", buildAdParams(
                    "interstitial",
                    ad.adUnitId,
                    "",
                    orderRef.element,
                    ad.adFloorPrice,
                    ad.adPlatform
                )
            )
            MmkvStore.put("NEW_DOUBLE_CASH_INTER_AD_ORDER", orderRef.element)
        }
        // The server report uses event 3 and re-reads the holder, so it is skipped when no ad has
        // been set.
        adRef.element?.let {
            reportAdEvent(
                it.adFloorPrice,
                it.adUnitId,
                3
            )
        }
    }

    /**
     * This is the only callback that fills ad_msg; a null detail becomes an empty string.
     */
    override fun onAdShowError(code: Int, detail: String?) {
        val ad = adRef.element ?: return
        AnalyticsTracker.trackEventWithParams(
            "interstitial_ad_405", buildAdParams(
                "interstitial",
                ad.adUnitId,
                detail ?: "",
                orderRef.element,
                ad.adFloorPrice,
                ad.adPlatform
            )
        )
    }

    override fun onInterstitialAdLoaded(ad: QBAdResponse) {
        // Stores the loaded ad so that this listener's later callbacks can read its unit id, floor
        // price and platform.
        adRef.element = ad
        reportAdEvent(
            ad.adFloorPrice,
            ad.adUnitId,
            2
        )
    }

    // event: 2 为加载成功，3 为展示
    private fun reportAdEvent(floorPrice: Int, adUnitId: String, event: Int) {
        // The request result goes only to AdReportSubscriber, so nothing in this listener
        // reacts to a failed report.
        val map = ArrayMap<String, Any>()
        map["ecpm"] = floorPrice
        map["adUnionId"] = adUnitId
        map["event"] = event
        AdRepository.AdRepositoryHolder.apiHolder.api.reportEcpm(map).compose(ThreadSwitchTransformer).subscribe(AdReportSubscriber())
    }

    private fun buildAdParams(
        adType: String,
        adId: String,
        adMsg: String,
        adOrder: Int,
        floorPrice: Int,
        adPlatform: String
    ): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        map["ad_id"] = adId
        map["ad_msg"] = adMsg
        map["ad_order"] = adOrder
        // 底价单位为分，换算为元并保留两位小数（向下取整）
        map["ecpm"] = BigDecimal(floorPrice.toString()).divide(BigDecimal(100.toString()), 2, 1).toFloat()
        map["ad_platform"] = adPlatform
        // Every call in this listener passes "interstitial", so physical_id is always t201 here.
        if (adType == "feed") {
            map["physical_id"] = "l304"
        } else {
            map["physical_id"] = "t201"
        }
        return map
    }
}
