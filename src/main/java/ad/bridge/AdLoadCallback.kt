/*
 * Adapts the ad SDK load listener. A successful load and a load error both clear
 * AdManager.enabled, but only a loaded response is forwarded to the wrapped listener.
 */
package ad.bridge

import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse

public class AdLoadCallback(private val listener: app.callback.NativeExpressAdListener) : AdLoadListener {
    override fun onLoaded(response: QBAdResponse?) {
        AdManager.enabled = false
        listener.onNativeAdLoaded(response)
    }

    override fun onError(adUnitId: String?, code: Int, message: String?) {
        AdManager.enabled = false
    }
}
