/*
 * Loads a native template ad and shows it at once. On success it clears the ready flag, notifies
 * the caller's listener, then shows the native ad in the container with an adapter that forwards
 * interaction events. On failure it also clears the flag and reports that there is no ad.
 */
package ad.bridge

import android.view.ViewGroup
import app.callback.NativeExpressAdListener
import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse

/**
 * 原生模板广告加载监听 - 加载成功后立即展示
 */
internal class BannerAdLoadListener(
    private val listener: NativeExpressAdListener,
    private val container: ViewGroup,
    private val scene: String
) : AdLoadListener {

    override fun onLoaded(ad: QBAdResponse) {
        AdManager.enabled = false
        listener.onNativeAdLoaded(ad)
        val nativeAd = AdManager.nativeAd
        nativeAd.show(container, scene, ExpressInteractionAdapter(listener))
    }

    override fun onError(message: String, code: Int, source: String?) {
        AdManager.enabled = false
        listener.onNoAd()
    }
}
