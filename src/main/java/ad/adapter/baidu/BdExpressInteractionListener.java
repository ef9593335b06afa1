/*
 * Relays exposure and click events from a Baidu express feed ad, as registered in
 * BdNativeExpressAd.show(), to the caller's listener; it differs from BdAdInteractionListener only
 * in its log tags, and status changes and union clicks are only logged.
 */
package ad.adapter.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;

import ad.util.text.format.SpanText;

public class BdExpressInteractionListener implements NativeResponse.AdInteractionListener {

    public final AdNativeExpressResponse.AdNativeExpressInteractionListener listener;

    public BdExpressInteractionListener(AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADExposed() {
        QBAdLog.d("BdNativeExpressAdapter onAdShow");
        listener.onAdShow();
    }

    @Override
    public void onADExposureFailed(int reason) {
        QBAdLog.d(SpanText.concat("BdNativeExpressAdapter onADExposureFailed:", reason));
        // Every exposure failure reaches the listener as the same code -20001 and message; the
        // SDK's reason is only logged.
        listener.onAdShowError(-20001, "广告渲染失败");
    }

    @Override
    public void onADStatusChanged() {
        QBAdLog.d("BdNativeExpressAdapter onADStatusChanged");
    }

    @Override
    public void onAdClick() {
        QBAdLog.d("BdNativeExpressAdapter onAdClicked");
        listener.onAdClick();
    }

    @Override
    public void onAdUnionClick() {
        QBAdLog.d("BdNativeExpressAdapter onAdUnionClick");
    }
}
