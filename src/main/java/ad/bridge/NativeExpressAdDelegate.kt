/*
 * Bridges the SDK's native express interaction callbacks to the app's NativeExpressAdListener. The
 * dismiss response and the show error code and message pass through unchanged, so a subclass such
 * as FeedAdListener receives them.
 */
package ad.bridge

import com.qb.adsdk.callback.AdNativeExpressResponse

public class NativeExpressAdDelegate(private val listener: app.callback.NativeExpressAdListener) :
    AdNativeExpressResponse.AdNativeExpressInteractionListener {
    override fun onAdDismiss(response: AdNativeExpressResponse?) {
        listener.onAdDismiss(response)
    }

    override fun onAdShow() {
        listener.onAdShow()
    }

    override fun onAdClick() {
        listener.onAdClick()
    }

    override fun onAdShowError(code: Int, message: String?) {
        listener.onAdShowError(code, message)
    }
}
