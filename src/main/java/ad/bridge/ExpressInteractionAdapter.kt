/*
 * Passes the native ad's show, click, dismiss and show-error callbacks unchanged to the caller's
 * listener, so the caller can handle them through its own listener type.
 */
package ad.bridge

import app.callback.NativeExpressAdListener
import com.qb.adsdk.callback.AdNativeExpressResponse

/**
 * 原生广告交互适配器 - 将展示/点击/关闭事件转发
 */
internal class ExpressInteractionAdapter(
    private val listener: NativeExpressAdListener
) : AdNativeExpressResponse.AdNativeExpressInteractionListener {

    override fun onAdShow() {
        listener.onAdShow()
    }

    override fun onAdClick() {
        listener.onAdClick()
    }

    override fun onAdDismiss(ad: AdNativeExpressResponse) {
        listener.onAdDismiss(ad)
    }

    override fun onAdShowError(code: Int, message: String?) {
        listener.onAdShowError(code, message)
    }
}
