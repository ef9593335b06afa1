/*
 * Forwards each interstitial interaction callback from the ad SDK to the app's own interstitial
 * listener. The show error code and message pass through unchanged.
 */
package ad.bridge

import com.qb.adsdk.callback.AdInterstitialResponse

public class InterstitialAdListener(private val listener: app.callback.InterstitialAdListener) :
    AdInterstitialResponse.AdInterstitialInteractionListener {
    override fun onAdDismiss() {
        listener.onAdDismiss()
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
