/*
 * Follows the same load-then-show flow as BannerAdLoadListener, but also passes a duration to the
 * native ad's show call and forwards interactions through the timed adapter. Both success and
 * failure clear the ready flag, and failure reports that there is no ad.
 */
package ad.bridge

import android.view.ViewGroup
import app.callback.NativeExpressAdListener
import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse

/**
 * 原生模板广告加载监听 - 加载成功后携带 duration 参数展示
 */
internal class TimedBannerAdLoadListener(
    private val listener: NativeExpressAdListener,
    private val container: ViewGroup,
    private val scene: String,
    private val duration: Int
) : AdLoadListener {

    override fun onLoaded(ad: QBAdResponse) {
        AdManager.enabled = false
        listener.onNativeAdLoaded(ad)
        val nativeAd = AdManager.nativeAd
        nativeAd.show(container, scene, duration, TimedExpressInteractionAdapter(listener))
    }

    override fun onError(message: String, code: Int, source: String?) {
        AdManager.enabled = false
        listener.onNoAd()
    }
}
