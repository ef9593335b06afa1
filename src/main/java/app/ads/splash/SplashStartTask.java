/*
 * Starts the code fetch for the splash activity by calling CodeFetcher.fetchCode with a new
 * SplashCodeHandler, so the fetched code ends up in initDeviceAndLaunch.
 */
package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;

import app.login.CodeFetcher;

public final class SplashStartTask implements Runnable {
    public final SplashActivity activity;

    public SplashStartTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity this$0 = this.activity;
        CodeFetcher.fetchCode(this$0, new SplashCodeHandler(this$0));
    }
}
