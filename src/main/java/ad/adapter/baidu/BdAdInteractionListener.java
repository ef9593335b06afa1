/*
 * Forwards exposure and click events from a Baidu native ad, as registered in BdNativeAd.show(),
 * to the caller's express interaction listener; status changes and union clicks are only logged.
 */
package ad.adapter.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;

import ad.util.text.format.SpanText;

public class BdAdInteractionListener implements NativeResponse.AdInteractionListener {

    public final AdNativeExpressResponse.AdNativeExpressInteractionListener listener;

    public BdAdInteractionListener(AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADExposed() {
        QBAdLog.d("BdNativeAdapter onAdShow");
        // The listener is called without a null check, so one must be supplied at construction.
        listener.onAdShow();
    }

    @Override
    public void onADExposureFailed(int reason) {
        QBAdLog.d(SpanText.concat("BdNativeAdapter onADExposureFailed:", reason));
        // Every failure reason reaches the listener as the same code -20001 and message; the
        // reason itself only appears in the log.
        listener.onAdShowError(-20001, "广告渲染失败");
    }

    @Override
    public void onADStatusChanged() {
        QBAdLog.d("BdNativeAdapter onADStatusChanged");
    }

    @Override
    public void onAdClick() {
        QBAdLog.d("BdNativeAdapter onAdClicked");
        listener.onAdClick();
    }

    @Override
    public void onAdUnionClick() {
        QBAdLog.d("BdNativeAdapter onAdUnionClick");
    }
}
