/*
 * When a user session exists, builds an HTML success message from the item reward and its gap to
 * the user's balance, and shows it in a guide dialog whose button continues answering.
 */
package app.lottery.action

import ad.bridge.MoneyFormat
import ad.bridge.WithdrawDialogs
import androidx.core.text.HtmlCompat
import app.lottery.entity.LargeWithdrawEntity
import app.manager.UserSession
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.module.lottery.adapter.DailyLotteryAdapter
import com.shuke.cyyhja.R

/**
 * 用于显示答题奖励对话框。
 *
 * @param adapter 持有数据和监听器的适配器。
 * @param item 包含奖励信息的答题项对象。
 */
class RewardDialogAction(
    private val adapter: DailyLotteryAdapter,
    private val item: LargeWithdrawEntity
) : () -> Unit {
    override fun invoke() {
        // Nothing is shown when currentUser is null.
        UserSession.currentUser?.let { user ->
            val context = adapter.context
            val text = String.format(
                App.instance.resources.getString(R.string.lottery_withdraw_money_success_text),
                MoneyFormat.formatThousands(item.reward),
                MoneyFormat.formatThousands(item.reward - user.balance)
            )
            val message = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val button = "继续答题赚钱"
            val listener = DialogDismissListener(adapter)

            WithdrawDialogs.showGuideDialog(context, message, button, listener, null)
        }
    }

}
