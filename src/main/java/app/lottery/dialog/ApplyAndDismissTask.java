/*
 * Applies a withdraw result to the user's ingot data through IngotWithdrawDialog.updateUserIngot
 * and then dismisses the dialog.
 */
package app.lottery.dialog;

import app.model.withdraw.WithdrawResultEntity;

public final class ApplyAndDismissTask implements Runnable {
    public final IngotWithdrawDialog dialog;
    public final WithdrawResultEntity result;

    public ApplyAndDismissTask(IngotWithdrawDialog ingotWithdrawDialog, WithdrawResultEntity withdrawResultEntity) {
        this.dialog = ingotWithdrawDialog;
        this.result = withdrawResultEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IngotWithdrawDialog this$0 = this.dialog;
        WithdrawResultEntity it = this.result;
        // The update uses the result captured at construction and finishes before the dialog is
        // closed.
        IngotWithdrawDialog.updateUserIngot(this$0, it);
        this$0.dismiss();
    }
}
