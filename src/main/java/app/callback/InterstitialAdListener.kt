/*
 * Base interstitial ad listener: the SDK's show, show-error, click and dismiss callbacks are empty
 * defaults, and calling the base load hook throws NullPointerException.
 */
package app.callback

import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdInterstitialResponse

open class InterstitialAdListener : AdInterstitialResponse.AdInterstitialInteractionListener {
    // 需由子类重写
    open fun onInterstitialAdLoaded(response: QBAdResponse) {
        throw NullPointerException()
    }

    override fun onAdShow() {}

    override fun onAdShowError(i: Int, s: String?) {}

    override fun onAdClick() {}

    override fun onAdDismiss() {}
}
