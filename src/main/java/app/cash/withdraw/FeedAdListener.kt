/*
 * Tracks a native feed ad's lifecycle on the cash screen and reports events and eCPM through
 * CashFragment. The loaded ad lives in adHolder. The show count and click flag are Ref cells
 * shared with the creator, so their values outlast any single callback. Events after load report
 * only if an ad was stored. Dismissal and show errors both hide the ad container.
 */
package app.cash.withdraw

import android.view.View
import android.view.ViewGroup
import app.callback.NativeExpressAdListener
import com.pelvirio.wswdw.module.cash.ui.CashFragment
import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdNativeExpressResponse
import kotlin.jvm.internal.Ref
import ad.bridge.MmkvStore

class FeedAdListener(
    private val adHolder: Ref.ObjectRef<QBAdResponse?>,
    private val fragment: CashFragment,
    private val showCount: Ref.IntRef,
    private val clicked: Ref.BooleanRef,
    private val adContainer: ViewGroup
) : NativeExpressAdListener() {

    /**
     * A null response stores nothing, so later callbacks send no reports.
     */
    override fun onNativeAdLoaded(adResponse: QBAdResponse?) {
        adResponse?.let { ad ->
            adHolder.element = ad
            fragment.reportEcpm(ad.adFloorPrice, ad.adUnitId, 2)
        }
    }

    override fun onAdClick() {
        adHolder.element?.let { ad ->
            if (!clicked.element) {
                clicked.element = true
                fragment.reportAdEvent(
                    "feed", "feed_ad_200", "",
                    showCount.element, ad.adUnitId, ad.adFloorPrice, ad.adPlatform
                )
            } else {
                fragment.reportAdEvent(
                    "feed", "feed_ad_201", "",
                    showCount.element, ad.adUnitId, ad.adFloorPrice, ad.adPlatform
                )
            }
        }
    }

    override fun onAdDismiss(response: AdNativeExpressResponse?) {
        // The container is hidden even when no ad was stored.
        adContainer.visibility = View.GONE
        adHolder.element?.let { ad ->
            fragment.reportAdEvent(
                "feed", "feed_ad_300", "",
                showCount.element, ad.adUnitId, ad.adFloorPrice, ad.adPlatform
            )
        }
    }

    override fun onAdShow() {
        adHolder.element?.let { ad ->
            showCount.element++
            fragment.reportAdEvent(
                "feed", "feed_ad_100", "",
                showCount.element, ad.adUnitId, ad.adFloorPrice, ad.adPlatform
            )
            MmkvStore.put("INGOT_AD_ORDER", showCount.element)
            fragment.reportEcpm(ad.adFloorPrice, ad.adUnitId, 3)
        }
    }

    override fun onAdShowError(code: Int, message: String?) {
        // Hides the container first, then reports feed_ad_405, passing a null message as an empty
        // string.
        adContainer.visibility = View.GONE
        adHolder.element?.let { ad ->
            fragment.reportAdEvent(
                "feed", "feed_ad_405", message ?: "",
                showCount.element, ad.adUnitId, ad.adFloorPrice, ad.adPlatform
            )
        }
    }
}
