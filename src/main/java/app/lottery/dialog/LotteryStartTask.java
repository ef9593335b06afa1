/*
 * Starts a LotteryRollDialog roll by calling startRoll on the dialog captured at construction.
 */
package app.lottery.dialog;

public final class LotteryStartTask implements Runnable {
    public final LotteryRollDialog dialog;

    public LotteryStartTask(LotteryRollDialog lotteryRollDialog) {
        this.dialog = lotteryRollDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LotteryRollDialog this$0 = this.dialog;
        this$0.startRoll();
    }
}
