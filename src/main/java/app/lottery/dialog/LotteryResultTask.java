/*
 * Stores a withdraw result on the LotteryDialog and then starts the spin through
 * LotteryDialog.startLottery with the captured context.
 */
package app.lottery.dialog;

import android.content.Context;

import app.model.withdraw.WithdrawResultEntity;

public final class LotteryResultTask implements Runnable {
    public final Context $context;
    public final WithdrawResultEntity $it;
    public final LotteryDialog dialog;

    public LotteryResultTask(LotteryDialog lotteryDialog, WithdrawResultEntity withdrawResultEntity, Context context) {
        this.dialog = lotteryDialog;
        this.$it = withdrawResultEntity;
        this.$context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LotteryDialog this$0 = this.dialog;
        WithdrawResultEntity it = this.$it;
        Context context = this.$context;
        // Result must be set before the spin starts, because LotteryTimerCallback reads it with
        // requireNonNull when the spin finishes.
        this$0.result = it;
        LotteryDialog.startLottery(this$0, context);
    }
}
