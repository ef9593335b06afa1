/*
 * A no-argument callback that tells the adapter's answer listener to continue answering.
 */
package app.lottery.action

import com.pelvirio.wswdw.module.lottery.adapter.DailyLotteryAdapter

/**
 * 回调答题监听器，继续答题。
 *
 * @param adapter 持有数据和监听器的适配器。
 */
class ReloadLotteryAction(private val adapter: DailyLotteryAdapter) : () -> Unit {
    override fun invoke() {
        adapter.onAnswerListener.onAnswer()
    }
}
