/*
 * Records a withdraw result on the LotteryRollDialog and then calls
 * LotteryRollDialog.setProbability with the context and the result's lottery award probability.
 */
package app.lottery.dialog;

import android.content.Context;

import app.model.withdraw.WithdrawResultEntity;

public final class LotteryProbabilityTask implements Runnable {
    public final Context $context;
    public final WithdrawResultEntity $it;
    public final LotteryRollDialog dialog;

    public LotteryProbabilityTask(LotteryRollDialog lotteryRollDialog, WithdrawResultEntity withdrawResultEntity, Context context) {
        this.dialog = lotteryRollDialog;
        this.$it = withdrawResultEntity;
        this.$context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LotteryRollDialog this$0 = this.dialog;
        WithdrawResultEntity it = this.$it;
        Context context = this.$context;
        // Stored first because LotteryRollCallback2 later reads result with requireNonNull when
        // the roll finishes.
        this$0.result = it;
        LotteryRollDialog.setProbability(this$0, context, it.getLotteryAwardProbability());
    }
}
