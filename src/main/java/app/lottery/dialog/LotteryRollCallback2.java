/*
 * Drives the LotteryRollDialog roll through the dialog's Handler, logging counter on every
 * message. Message 256 spins with a shrinking delay, and message 257 steps every 200 ms until
 * counter passes maxCount. Finalizing copies balance, lottery counts and ingot values from the
 * stored result into the session user and saves that user to MMKV. It then opens the withdraw
 * result dialog using the result's kind. Unlike LotteryTimerCallback, it leaves the roll dialog
 * open.
 */
package app.lottery.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelvirio.wswdw.databinding.DialogLotteryBinding;
import com.pelvirio.wswdw.module.home.model.bean.UserEntity;
import com.tencent.mmkv.MMKV;

import app.manager.UserSession;
import app.model.TypedHolder;
import app.model.withdraw.WithdrawResultEntity;
import ad.bridge.AppLogger;
import ad.bridge.MmkvStore;
import ad.bridge.WithdrawDialogs;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class LotteryRollCallback2 implements Handler.Callback {
    public final Context $context;
    public final LotteryRollDialog this$0;

    public LotteryRollCallback2(LotteryRollDialog lotteryRollDialog, Context context) {
        this.this$0 = lotteryRollDialog;
        this.$context = context;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        LotteryRollDialog lotteryRollDialog = this.this$0;
        Context context = this.$context;
        Log.i("devuser", "lottery value; " + lotteryRollDialog.counter);
        Handler handler = lotteryRollDialog.handler;
        // A spin tick (256) removes only the pending spin ticks, so a stop (257) sent as the draw
        // answer arrives survives it; the stop removes everything, so only one loop goes on.
        if (message.what == 256) handler.removeMessages(256); else handler.removeCallbacksAndMessages(null);
        int what = message.what;
        if (what != 256) {
            if (what != 257) {
                // A what value other than 256 or 257 stops the loop, since nothing is rescheduled.
                return true;
            }
            // Because the check uses <=, the tick for counter equal to maxCount still runs before
            // finalizing.
            if (lotteryRollDialog.counter <= lotteryRollDialog.maxCount) {
                lotteryRollDialog.tick(lotteryRollDialog.counter);
                lotteryRollDialog.counter++;
                lotteryRollDialog.handler.sendEmptyMessageDelayed(257, 200);
                return true;
            }
            WithdrawResultEntity it = lotteryRollDialog.result;
            // Finalizing needs result from LotteryProbabilityTask; a null result throws before the
            // button or user change.
            Objects.requireNonNull(it);
            AppLogger appLogger = AppLogger.INSTANCE;
            appLogger.info("抽奖：" + it);
            DialogLotteryBinding dialogLotteryBinding = lotteryRollDialog.binding;
            dialogLotteryBinding.lotteryMoneyStart.setEnabled(true);
            UserEntity userEntity = UserSession.currentUser;
            if (userEntity != null) {
                userEntity.setBalance(it.getBalance());
                userEntity.setLotteryNumber(it.getLotteryNumber());
                // For example, 5 lottery rights minus 3 needed stores 2 through setRightNumber.
                userEntity.setRightNumber(userEntity.getLotteryRightNumber() - it.getLotteryNeedRightNumber());
                userEntity.setIngot(it.getIngot());
                userEntity.setIngotExchange(it.getIngotExchange());
                userEntity.setIngotBalance(it.getIngotBalance());
                MMKV mmkv = MmkvStore.mmkv;
                if (mmkv != null) {
                    mmkv.encode("USER", userEntity);
                }
                EventBus.getDefault().post(new TypedHolder(Integer.valueOf(1)));
            }
            // ResetCounterTask is handed to the result dialog so counter can return to 0 for
            // another roll.
            WithdrawDialogs.INSTANCE.showWithdrawResultDialog(context, 1, it.getKind(), it, new LotteryRollCallback(lotteryRollDialog), new ResetCounterTask(lotteryRollDialog));
            return true;
        }
        lotteryRollDialog.tick(lotteryRollDialog.counter);
        int next = lotteryRollDialog.counter + 1;
        lotteryRollDialog.counter = next;
        // The spin speeds up as the counter grows.
        int delay = next > 2 ? 100 : 200;
        if (next > 6) {
            delay = 80;
        }
        if (next > 20) {
            delay = 40;
        }
        lotteryRollDialog.handler.sendEmptyMessageDelayed(256, (long) delay);
        return true;
    }
}
