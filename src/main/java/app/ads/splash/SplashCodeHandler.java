/*
 * Receives a code from CodeFetcher and passes it, with the stored SplashActivity, to
 * SplashActivity.initDeviceAndLaunch. SplashStartTask creates one of these each time it runs.
 */
package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;

import app.login.CodeFetcher;

public final class SplashCodeHandler implements CodeFetcher.CodeCallback {
    public final SplashActivity activity;

    public SplashCodeHandler(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // app.login.CodeFetcher.CodeCallback
    public final void onCodeResult(String code) {
        SplashActivity this$0 = this.activity;
        SplashActivity.initDeviceAndLaunch(this$0, code);
    }
}
