/*
 * Base native express ad listener: the SDK's show, show-error, dismiss and click callbacks do
 * nothing by default, and so does the load hook.
 */
package app.callback

import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.callback.AdNativeExpressResponse

open class NativeExpressAdListener : AdNativeExpressResponse.AdNativeExpressInteractionListener {
    // 需由子类重写
    open fun onNativeAdLoaded(response: QBAdResponse?) {
    }

    override fun onAdShow() {}

    override fun onAdShowError(i: Int, s: String?) {}
    open fun onNoAd() {}

    override fun onAdDismiss(adNativeExpressResponse: AdNativeExpressResponse?) {}

    override fun onAdClick() {}
}
