/*
 * Tap handler that tracks an analytics event and opens the daily lottery dialog in the dialog
 * theme.
 */
package app.ads.splash

import app.lottery.dialog.DailyLotteryDialog
import ad.bridge.AnalyticsTracker
import com.pelvirio.wswdw.module.home.ui.HomeFragment
import com.shuke.cyyhja.R

class AnswerRewardDialogAction(
    private val fragment: HomeFragment,
) : () -> Unit {

    override fun invoke() {
        AnalyticsTracker.trackEvent("answer_reward_icon_200")
        // A fragment without a host activity shows nothing, though the event is still tracked.
        fragment.hostActivity?.let { context ->
            DailyLotteryDialog(context, R.style.DialogTheme).show()
        }
    }
}
