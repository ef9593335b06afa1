/*
 * Shows an interstitial ad through the shared InterstitialAdManager on the stored activity, tagged
 * with a fixed placement label, whenever run.
 */
package app.task.dialog;

import android.app.Activity;

import ad.bridge.InterstitialAdManager;

/**
 * 提现抽奖提示任务
 */
public final class WithdrawLotteryToastTask implements Runnable {
    public final Activity activity;

    public WithdrawLotteryToastTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InterstitialAdManager.INSTANCE.showInterstitial(this.activity, "\u63d0\u73b0->\u62bd\u5956");
    }
}
