/*
 * Runnable that asks its DailyLotteryDialog to reload the withdraw list through loadWithdrawList
 * every time it runs.
 */
package app.lottery.dialog;

public final class CallbackTask implements Runnable {
    public final DailyLotteryDialog cashDialog;

    public CallbackTask(DailyLotteryDialog dailyLotteryDialog) {
        this.cashDialog = dailyLotteryDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DailyLotteryDialog this$0 = this.cashDialog;
        this$0.loadWithdrawList();
    }
}
