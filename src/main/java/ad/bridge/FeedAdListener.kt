/*
 * Tracks one feed ad's lifecycle from the SDK callbacks and reports its load, show, click and
 * dismissal. The ad, the show count and the clicked flag live in Ref holders passed in by the
 * creator, so the creator and these callbacks share and change the same state. A load stores the
 * ad, and the show, click and dismiss handlers report only while an ad is stored.
 */
package ad.bridge

import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import app.quiz.core.repository.AdRepository
import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdNativeExpressResponse
import kotlin.jvm.internal.Ref
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

public class FeedAdListener(
    private val adRef: Ref.ObjectRef<QBAdResponse?>,
    private val clickCountRef: Ref.IntRef,
    private val clickedRef: Ref.BooleanRef,
    private val container: ViewGroup
): app.callback.NativeExpressAdListener() {
    override fun onNativeAdLoaded(element: QBAdResponse?) {
        // Responses without a floor price are ignored and leave adRef unchanged. Later callbacks
        // then report on a previously stored ad, or report nothing.
        if (element?.adFloorPrice != null) {
            adRef.element = element
            val adFloorPrice = element.adFloorPrice
            val adUnitId = element.adUnitId
            // 上报加载到的广告价格
            val map = ArrayMap<String, Any>()
            map["ecpm"] = adFloorPrice
            map["adUnionId"] = adUnitId
            // Event 2 marks a loaded ad in the eCPM report; onAdShow reports the same ad with
            // event 3.
            map["event"] = 2
            AdRepository.AdRepositoryHolder.apiHolder.api.reportEcpm(map).compose(ThreadSwitchTransformer).subscribe(AdReportSubscriber())
        }
    }

    override fun onAdDismiss(response: AdNativeExpressResponse?) {
        // The container is hidden even when no ad was stored.
        container.visibility = View.GONE
        adRef.element?.let {
            val map = HashMap<String, Any>()
            map["ad_type"] = "feed"
            map["ad_id"] = it.adUnitId
            map["ad_msg"] = ""
            map["ad_order"] = clickCountRef.element
            // 价格由分换算为元，保留两位小数
            map["ecpm"] = BigDecimal(it.adFloorPrice.toString())
                .divide(BigDecimal(100.toString()), 2, RoundingMode.DOWN).toFloat()
            map["ad_platform"] = it.adPlatform
            map["physical_id"] = "l304"
            AnalyticsTracker.trackEventWithParams("feed_ad_300", map)
        }
    }

    override fun onAdClick() {
        adRef.element?.let {
            // The shared flag makes only the first click report feed_ad_200. Every later click on
            // an ad sharing this Ref reports feed_ad_201.
            val track = if (!clickedRef.element) {
                clickedRef.element = true
                "feed_ad_200"
            } else {
                "feed_ad_201"
            }
            val map = HashMap<String, Any>()
            map["ad_type"] = "feed"
            map["ad_id"] = it.adUnitId
            map["ad_msg"] = ""
            map["ad_order"] = clickCountRef.element
            // A floor price of 1999 yields 19.99; RoundingMode.DOWN truncates any further digits
            // instead of rounding them.
            map["ecpm"] = BigDecimal(it.adFloorPrice.toString())
                .divide(BigDecimal(100.toString()), 2, RoundingMode.DOWN).toFloat()
            map["ad_platform"] = it.adPlatform
            map["physical_id"] = "l304"
            AnalyticsTracker.trackEventWithParams(track, map)
        }
    }

    override fun onAdShow() {
        adRef.element?.let {
            WithdrawDialogs.reportAdShow(
                adType = "feed",
                event = "feed_ad_100",
                adMoSrc = "",
                adOrder = ++clickCountRef.element,
                adId = it.adUnitId,
                ecpm = it.adFloorPrice,
                adPlatform = it.adPlatform
            )
            // The updated count is persisted, so it outlives this listener.
            MmkvStore.put("INGOT_AD_ORDER", clickCountRef.element)
            WithdrawDialogs.reportEcpm(it.adFloorPrice, it.adUnitId, 3)
        }
    }
}
