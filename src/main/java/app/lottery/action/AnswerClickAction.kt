/*
 * Click callback for one withdraw item: it first reports an analytics event with the item's
 * rightNumber as "type", then passes the item to the adapter's withdraw listener.
 */
package app.lottery.action

import app.lottery.entity.LargeWithdrawEntity
import ad.bridge.AnalyticsTracker
import com.pelvirio.wswdw.module.lottery.adapter.DailyLotteryAdapter

/**
 * 处理提现项的点击事件：上报埋点后回调提现监听器。
 *
 * @param item 被点击的答题项对象。
 * @param adapter 持有数据和监听器的适配器。
 */
class AnswerClickAction(
    private val item: LargeWithdrawEntity,
    private val adapter: DailyLotteryAdapter
) : () -> Unit {
    override fun invoke() {
        HashMap<String, Any>().apply {
            put("type", item.rightNumber)
            AnalyticsTracker.trackEventWithParams("answer_reward_popup_problem_200", this)
        }
        adapter.onWithdrawListener.onWithdraw(item)
    }
}
