package app.ads.splash;

import android.app.Activity;

import com.pelvirio.wswdw.module.home.ui.HomeFragment;

import ad.bridge.InterstitialAdManager;

/**
 * Runnable that asks the shared InterstitialAdManager to show an interstitial ad over the captured
 * activity, tagged with the fixed label string passed as its second argument.
 */
public final class LotteryTrackRunnable implements Runnable {
    public final Activity activity;

    public LotteryTrackRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        int i = HomeFragment.STATE_NONE;
        InterstitialAdManager.INSTANCE.showInterstitial(activity, "抽奖");
    }
}
