/*
 * Forwards the code delivered by CodeFetcher to SplashActivity.initDeviceAndLaunch for the
 * activity given at construction, exactly as SplashCodeHandler does.
 */
package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.SplashActivity;

import app.login.CodeFetcher;

public final class SplashCodeReceiver implements CodeFetcher.CodeCallback {
    public final SplashActivity activity;

    public SplashCodeReceiver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // app.login.CodeFetcher.CodeCallback
    public final void onCodeResult(String code) {
        SplashActivity this$0 = this.activity;
        SplashActivity.initDeviceAndLaunch(this$0, code);
    }
}
