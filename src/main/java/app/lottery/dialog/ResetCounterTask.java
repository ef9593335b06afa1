/*
 * Sets LotteryRollDialog.counter back to 0, so the next roll's tick count and delay steps start
 * over from zero.
 */
package app.lottery.dialog;

public final class ResetCounterTask implements Runnable {
    public final LotteryRollDialog dialog;

    public ResetCounterTask(LotteryRollDialog lotteryRollDialog) {
        this.dialog = lotteryRollDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LotteryRollDialog this$0 = this.dialog;
        this$0.counter = 0;
    }
}
