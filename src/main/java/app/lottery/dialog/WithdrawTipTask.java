/*
 * Shows an interstitial tagged 大额提现 over the activity behind the DailyLotteryDialog's context.
 * AppInfo.getActivity resolves that activity from the context, and when it returns null nothing is
 * shown at all.
 */
package app.lottery.dialog;

import android.app.Activity;
import android.content.Context;

import ad.bridge.AppInfo;
import ad.bridge.InterstitialAdManager;

public final class WithdrawTipTask implements Runnable {
    public final DailyLotteryDialog dialog;

    public WithdrawTipTask(DailyLotteryDialog dailyLotteryDialog) {
        this.dialog = dailyLotteryDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DailyLotteryDialog this$0 = this.dialog;
        Context context = this$0.getContext();
        Activity activity = AppInfo.INSTANCE.getActivity(context);
        if (activity != null) {
            InterstitialAdManager.INSTANCE.showInterstitial(activity, "大额提现");
        }
    }
}
