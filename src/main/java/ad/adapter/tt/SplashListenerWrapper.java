/*
 * Forwards CSJSplashAd show, click and close events to the caller's AdSplashInteractionListener
 * and logs each one. The close callback's int argument is received but never passed on, so every
 * kind of close becomes the same onAdDismiss. The listener therefore cannot tell how the splash
 * ended.
 */
package ad.adapter.tt;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.qb.adsdk.callback.AdSplashResponse;
import com.qb.adsdk.filter.QBAdLog;

public class SplashListenerWrapper implements CSJSplashAd.SplashAdListener {
    public final AdSplashResponse.AdSplashInteractionListener listener;

    public SplashListenerWrapper(AdSplashResponse.AdSplashInteractionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onSplashAdShow(CSJSplashAd splashAd) {
        QBAdLog.d("TTSplashAdapter onSplashAdShow");
        listener.onAdShow();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd splashAd) {
        QBAdLog.d("TTSplashAdapter onSplashAdClick");
        listener.onAdClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd splashAd, int i) {
        QBAdLog.d("TTSplashAdapter onSplashAdClose");
        listener.onAdDismiss();
    }
}
