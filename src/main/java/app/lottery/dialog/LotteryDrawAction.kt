/*
 * Click action for the lottery start button: it disables the button, then starts a draw request
 * through the dialog's withdrawRequest if a user is logged in, or shows a toast otherwise.
 */
package app.lottery.dialog

import ad.bridge.AnalyticsTracker
import app.manager.UserSession
import ad.bridge.ToastUtils

class LotteryDrawAction(private val lotteryDialog: LotteryDialog) : Function0<Unit> {
    override fun invoke() {
        AnalyticsTracker.trackEvent("answer_reward_draw_start_200")
        // The button is disabled before the user check, so on the toast path it stays disabled.
        lotteryDialog.binding.lotteryMoneyStart.isEnabled = false
        val context = lotteryDialog.context
        val userEntity = UserSession.currentUser

        if (userEntity != null) {
            lotteryDialog.handler.sendEmptyMessage(256)
            val startTime = System.currentTimeMillis()

            lotteryDialog.withdrawRequest.submitWithdraw(
                lotteryDialog.drawType,
                3,
                "",
                1,
                DrawCallback(startTime, lotteryDialog, context)
            )
        } else {
            ToastUtils.showToast("不满足要求，无法抽奖")
        }
    }
}
