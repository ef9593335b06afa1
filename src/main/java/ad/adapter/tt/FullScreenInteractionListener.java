/*
 * Adapts Pangle full-screen video interaction callbacks to the host's interstitial listener.
 * Shown, bar-click and close events are forwarded as onAdShow, onAdClick and onAdDismiss.
 * Video-complete and skip events are only logged.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.filter.QBAdLog;

public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdInterstitialResponse.AdInterstitialInteractionListener listener;

    public FullScreenInteractionListener(AdInterstitialResponse.AdInterstitialInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        QBAdLog.d("TTInterstitialAdapter2 onAdShow");
        listener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        // A click on the video bar is the only SDK event here that becomes onAdClick.
        QBAdLog.d("TTInterstitialAdapter2 onAdClicked");
        listener.onAdClick();
    }

    @Override
    public void onAdClose() {
        QBAdLog.d("TTInterstitialAdapter2 onAdClose");
        listener.onAdDismiss();
    }

    /**
     * These two events are logged and never reach the caller's listener.
     */
    @Override
    public void onVideoComplete() {
        QBAdLog.d("TTInterstitialAdapter2 onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        QBAdLog.d("TTInterstitialAdapter2 onSkippedVideo");
    }
}
