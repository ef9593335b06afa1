package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;
import com.qb.adsdk.api.QBAdResponse;

/**
 * Defers a call to SplashActivity.showSplashAd with the activity and ad response captured at
 * construction, so the ad is shown whenever this runnable is posted or run.
 */
public final class SplashAdRunnable implements Runnable {
    public final SplashActivity activity;
    public final QBAdResponse response;

    public SplashAdRunnable(SplashActivity splashActivity, QBAdResponse qBAdResponse) {
        this.activity = splashActivity;
        this.response = qBAdResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        QBAdResponse qBAdResponse = this.response;
        SplashActivity.showSplashAd(splashActivity, qBAdResponse);
    }
}
