/*
 * Runs whatever Runnable the LotteryDialog holds in its callback field at the moment this task
 * runs.
 */
package app.lottery.dialog;

public final class LotteryCallbackTask implements Runnable {
    public final LotteryDialog dialog;

    public LotteryCallbackTask(LotteryDialog lotteryDialog) {
        this.dialog = lotteryDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LotteryDialog this$0 = this.dialog;
        this$0.callback.run();
    }
}
