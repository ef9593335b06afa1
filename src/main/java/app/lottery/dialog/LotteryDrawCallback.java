/*
 * Buttons of the result dialog that follows a withdraw lottery spin (LotteryTimerCallback shows it with action 2, so
 * only onClose fires). Either closes the result dialog and hands the prize's amount and reward to the spin's
 * onSuccess (DailyLotteryDialog.CongratulationsFunction: list reloaded, congratulations shown).
 */
package app.lottery.dialog;

import android.app.Dialog;

import ad.bridge.WithdrawDialogs;
import app.model.withdraw.WithdrawResultEntity;

public final class LotteryDrawCallback implements WithdrawDialogs.DialogActionListener {
    public final LotteryDialog dialog;

    public LotteryDrawCallback(LotteryDialog lotteryDialog) {
        this.dialog = lotteryDialog;
    }

    @Override
    public void onAgree(Dialog d) {
        onClose(d);
    }

    @Override
    public void onClose(Dialog d) {
        d.dismiss();
        WithdrawResultEntity result = dialog.result;
        if (result != null) {
            dialog.onSuccess.invoke(result.getAmount(), result.getReward());
        }
    }
}
