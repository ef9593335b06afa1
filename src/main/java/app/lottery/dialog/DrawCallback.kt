/*
 * Answer of the lottery spin's draw request (LotteryDrawAction). A prize is handed to LotteryResultTask, which lets
 * the highlight stop on it; that runs once the free spin has lasted MIN_SPIN ms since the tap (startTime), so the
 * wheel always turns a while. A refusal (status other than 200), a message or an error stops the spin, re-enables
 * the start button and shows the server's text.
 */
package app.lottery.dialog

import ad.bridge.ToastUtils
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity

class DrawCallback(
    private val startTime: Long,
    private val dialog: LotteryDialog,
    private val context: Context,
) : ResultCallback<WithdrawResultEntity> {

    override fun onSuccess(result: WithdrawResultEntity?) {
        if (result == null || result.status != 200) {
            onMessage(result?.statusDesc)
            return
        }
        val wait = (MIN_SPIN - (System.currentTimeMillis() - startTime)).coerceAtLeast(0)
        Handler(Looper.getMainLooper()).postDelayed(LotteryResultTask(dialog, result, context), wait)
    }

    override fun onMessage(message: String?) {
        onError()
        if (!message.isNullOrEmpty()) ToastUtils.showToast(message)
    }

    override fun onError() {
        dialog.handler.removeCallbacksAndMessages(null)
        dialog.binding.lotteryMoneyStart.isEnabled = true
    }

    override fun onComplete() {
    }

    companion object {
        const val MIN_SPIN = 1500L
    }
}
