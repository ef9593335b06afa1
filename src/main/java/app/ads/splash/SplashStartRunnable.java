package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;

/**
 * Runnable that ends the splash screen by calling finishSplash() on the activity given at
 * construction, for places where a deferred task is needed.
 */
public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashStartRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        int i = SplashActivity.STATE_NONE;
        splashActivity.finishSplash();
    }
}
