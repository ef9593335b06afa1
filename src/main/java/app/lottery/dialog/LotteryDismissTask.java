/*
 * Closes the LotteryRollDialog it was built with by calling dismiss each time it runs.
 */
package app.lottery.dialog;

public final class LotteryDismissTask implements Runnable {
    public final LotteryRollDialog dialog;

    public LotteryDismissTask(LotteryRollDialog lotteryRollDialog) {
        this.dialog = lotteryRollDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LotteryRollDialog this$0 = this.dialog;
        this$0.dismiss();
    }
}
