/*
 * Runnable that dismisses the IngotWithdrawDialog it was given at construction, each time it is
 * run.
 */
package app.lottery.dialog;

public final class DialogDismissTask implements Runnable {
    public final IngotWithdrawDialog dialog;

    public DialogDismissTask(IngotWithdrawDialog ingotWithdrawDialog) {
        this.dialog = ingotWithdrawDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IngotWithdrawDialog this$0 = this.dialog;
        this$0.dismiss();
    }
}
