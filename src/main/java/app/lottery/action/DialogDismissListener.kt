/*
 * Confirm handler for the reward guide dialog: it tells the adapter's answer listener to continue,
 * then dismisses the dialog.
 */
package app.lottery.action

import ad.bridge.WithdrawDialogs
import android.app.Dialog
import com.pelvirio.wswdw.module.lottery.adapter.DailyLotteryAdapter

/**
 * 对话框确认按钮的监听器，回调答题监听器后关闭对话框。
 *
 * @param adapter 持有数据和监听器的适配器。
 */
class DialogDismissListener(private val adapter: DailyLotteryAdapter) : WithdrawDialogs.DialogListener {
    override fun onAgree(dialog: Dialog) {
        adapter.onAnswerListener.onAnswer()
        dialog.dismiss()
    }
}
