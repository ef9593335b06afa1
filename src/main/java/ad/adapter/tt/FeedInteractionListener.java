/*
 * Forwards Pangle native-ad interaction callbacks to the host's native-express listener, and logs
 * each one. Both kinds of click become onAdClick, and the show event becomes onAdShow.
 */
package ad.adapter.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;

public class FeedInteractionListener implements TTNativeAd.AdInteractionListener {

    public final AdNativeExpressResponse.AdNativeExpressInteractionListener listener;

    public FeedInteractionListener(AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        QBAdLog.d("TTNativeAdapter onAdClicked");
        listener.onAdClick();
    }

    /**
     * Creative clicks and ordinary clicks both call onAdClick, so the caller cannot tell them
     * apart.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        QBAdLog.d("TTNativeAdapter onAdCreativeClick");
        listener.onAdClick();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        QBAdLog.d("TTNativeAdapter onAdShow");
        listener.onAdShow();
    }
}
