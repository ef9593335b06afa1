/*
 * Adapts an SDK load listener to an interstitial listener: a loaded ad is passed to
 * onInterstitialAdLoaded, and load errors are ignored.
 */
package ad.bridge

import app.callback.InterstitialAdListener
import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse

class ForwardingAdLoadListener(
    private val delegate: InterstitialAdListener
) : AdLoadListener {
    override fun onLoaded(ad: QBAdResponse) {
        delegate.onInterstitialAdLoaded(ad)
    }

    override fun onError(message: String, code: Int, source: String?) {
    }
}
