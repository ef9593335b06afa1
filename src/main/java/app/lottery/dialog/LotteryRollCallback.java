/*
 * Buttons of the result dialog that follows a daily roll (LotteryRollCallback2 shows it): "去抽奖" (onAgree, shown
 * while draws remain) closes it and rolls again; the other button (onClose) closes it and the roll dialog.
 */
package app.lottery.dialog;

import android.app.Dialog;

import ad.bridge.WithdrawDialogs;

public final class LotteryRollCallback implements WithdrawDialogs.DialogActionListener {
    public final LotteryRollDialog dialog;

    public LotteryRollCallback(LotteryRollDialog lotteryRollDialog) {
        this.dialog = lotteryRollDialog;
    }

    @Override
    public void onAgree(Dialog d) {
        d.dismiss();
        dialog.startRoll();
    }

    @Override
    public void onClose(Dialog d) {
        d.dismiss();
        dialog.dismiss();
    }
}
