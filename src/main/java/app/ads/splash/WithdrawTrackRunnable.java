package app.ads.splash;

import com.pelvirio.wswdw.module.home.ui.MainActivity;

import ad.bridge.InterstitialAdManager;

/**
 * Asks InterstitialAdManager to show an interstitial ad over the captured main activity, passing a
 * fixed label string of its own that differs from the lottery runnable's label.
 */
public final class WithdrawTrackRunnable implements Runnable {
    public final MainActivity activity;

    public WithdrawTrackRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        int i = MainActivity.STATE_NONE;
        InterstitialAdManager.INSTANCE.showInterstitial(mainActivity, "提现->抽奖");
    }
}
