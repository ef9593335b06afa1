/*
 * Drives the LotteryDialog spin through the dialog's Handler. Message 256 spins freely with a
 * shrinking delay. Message 257 steps at a fixed 200 ms until counter passes maxCount and then
 * finalizes. Finalizing reads the dialog's stored result, re-enables the start button, copies
 * balance and lottery counts into the session user, saves that user to MMKV, dismisses the dialog
 * and opens the withdraw result dialog. counter, maxCount, result, binding and handler are dialog
 * fields that this callback reads and updates.
 */
package app.lottery.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvirio.wswdw.databinding.DialogLotteryBinding;
import com.pelvirio.wswdw.module.home.model.bean.UserEntity;
import com.tencent.mmkv.MMKV;

import app.manager.UserSession;
import app.model.TypedHolder;
import app.model.withdraw.WithdrawResultEntity;
import ad.bridge.MmkvStore;
import ad.bridge.WithdrawDialogs;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class LotteryTimerCallback implements Handler.Callback {
    public final Context $context;
    public final LotteryDialog this$0;

    public LotteryTimerCallback(LotteryDialog lotteryDialog, Context context) {
        this.this$0 = lotteryDialog;
        this.$context = context;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        LotteryDialog lotteryDialog = this.this$0;
        Context context = this.$context;
        Handler handler = lotteryDialog.handler;
        // A spin tick (256) removes only the pending spin ticks, so a stop (257) sent as the draw
        // answer arrives survives it; the stop removes everything, so only one loop goes on.
        if (message.what == 256) handler.removeMessages(256); else handler.removeCallbacksAndMessages(null);
        int what = message.what;
        if (what == 256) {
            lotteryDialog.tick(lotteryDialog.counter);
            int next = lotteryDialog.counter + 1;
            lotteryDialog.counter = next;
            // The spin speeds up as the counter grows.
            long delay = 200;
            // Delay by the incremented counter: 1–2 gives 200 ms, 3–6 gives 100, 7–20 gives 80,
            // and 21 and above gives 40. For example, next = 5 waits 100 ms.
            if (next > 2) {
                delay = 100;
                if (next > 6) {
                    delay = 80;
                    if (next > 20) {
                        delay = 40;
                    }
                }
            }
            lotteryDialog.handler.sendEmptyMessageDelayed(256, delay);
            return true;
        } else if (what != 257) {
            return true;
        } else {
            // The check uses <=, so with maxCount 10 and counter 8 the ticks for 8, 9 and 10 run
            // before finalizing.
            if (lotteryDialog.counter <= lotteryDialog.maxCount) {
                lotteryDialog.tick(lotteryDialog.counter);
                lotteryDialog.counter++;
                lotteryDialog.handler.sendEmptyMessageDelayed(257, 200);
                return true;
            }
            WithdrawResultEntity it = lotteryDialog.result;
            // Finalizing needs result to have been set; a null result throws here before any user
            // state changes.
            Objects.requireNonNull(it);
            DialogLotteryBinding dialogLotteryBinding = lotteryDialog.binding;
            dialogLotteryBinding.lotteryMoneyStart.setEnabled(true);
            UserEntity userEntity = UserSession.currentUser;
            if (userEntity != null) {
                userEntity.setBalance(it.getBalance());
                userEntity.setLotteryNumber(it.getLotteryNumber());
                // For example, a lottery right number of 5 with 3 needed stores 2 through
                // setRightNumber.
                userEntity.setRightNumber(userEntity.getLotteryRightNumber() - it.getLotteryNeedRightNumber());
                MMKV mmkv = MmkvStore.mmkv;
                if (mmkv != null) {
                    mmkv.encode("USER", userEntity);
                }
                EventBus.getDefault().post(new TypedHolder());
            }
            // The dialog is dismissed before the result dialog opens, with LotteryDrawCallback and
            // LotteryCallbackTask passed to it.
            lotteryDialog.dismiss();
            WithdrawDialogs.INSTANCE.showWithdrawResultDialog(context, 2, 1, it, new LotteryDrawCallback(lotteryDialog), new LotteryCallbackTask(lotteryDialog));
            return true;
        }
    }
}
