package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;

/**
 * Runnable that calls finishSplash() on the captured splash activity when run, the same action as
 * the other splash-finishing runnable.
 */
public final class SplashLaunchRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        int i = SplashActivity.STATE_NONE;
        splashActivity.finishSplash();
    }
}
