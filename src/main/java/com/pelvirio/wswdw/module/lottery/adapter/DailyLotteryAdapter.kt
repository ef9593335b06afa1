/*
 * Binds daily withdrawal tasks to list rows. Each row shows a title with the target count
 * highlighted, today's progress as "done/target" text and a percentage bar, and a button whose
 * text, background and click action depend on item.status. Today's count comes from
 * progressSource, which the owner assigns; it counts as 0 while null, and rows show a new value
 * only after they are re-bound. Because rows are recycled, each status branch sets the visibility
 * of the views it uses.
 */
package com.pelvirio.wswdw.module.lottery.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.lottery.action.AnswerClickAction
import app.lottery.action.LargeLotteryExpiredTask
import app.lottery.action.NoOpAction
import app.lottery.action.ReloadLotteryAction
import app.lottery.action.RewardDialogAction
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.widget.CountDownTextView
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import java.math.BigDecimal

class DailyLotteryAdapter(
        layoutResId: Int,val onWithdrawListener: OnWithdrawListener,val onAnswerListener: OnAnswerListener):
    BaseQuickAdapter<LargeWithdrawEntity, BaseViewHolder>(layoutResId) {
    var progressSource:LargeWithdrawPageEntity<LargeWithdrawEntity>? = null

    override fun convert(holder: BaseViewHolder, item: LargeWithdrawEntity) {
        val keyColor: Int = ContextCompat.getColor(context, R.color.color_FC4543)
        // The title is split on "{{}}" and rebuilt only when that gives exactly two pieces;
        // otherwise the title view keeps its old text. Example: "Answer {{}} right" with
        // rightNumber 10 becomes "Answer 10 right", with "10" in the key color.
        val splitTitle: List<String> = item.title.split("{{}}")
        if (splitTitle.size == 2) {
            val spanTitle = SpannableStringBuilder()
            var start = spanTitle.append(splitTitle[0]).length
            spanTitle.append("${item.rightNumber}")
            var end = spanTitle.length
            // The span runs from start up to end, so only the inserted number is colored, not the
            // text appended after it.
            spanTitle.setSpan(ForegroundColorSpan(keyColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spanTitle.append(splitTitle[1])
            holder.setText(R.id.large_lottery_title, spanTitle)
        }
        val spanNumber = SpannableStringBuilder()
        val todayRightNumber:Int = progressSource?.todayRightNumber?:0
        // start is the length of today's count, so the span from 0 to start colors only that
        // number: 3 done out of 10 gives "3/10" with "3" highlighted.
        val start = spanNumber.append("$todayRightNumber").length
        spanNumber.append("/${item.rightNumber}")

        spanNumber.setSpan(ForegroundColorSpan(keyColor),0,start,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        holder.setText(R.id.large_lottery_number,spanNumber)

        val progress = holder.getView<ProgressBar>(R.id.large_lottery_pb)

        val rightNumber:Int = progressSource?.todayRightNumber?:0
        // Integer percentage of today's count against the item's target, truncated: 3 of 8 gives
        // 37. A target of 0 is met from the start (full bar).
        progress.progress = if (item.rightNumber > 0) rightNumber*100/item.rightNumber else 100



        val cashView = holder.getView<TextView>(R.id.large_lottery_start)
        val expireView = holder.getView<TextView>(R.id.large_lottery_tips)

        // Each branch sets the button's text and background; statuses 0 to 2 and 4 also hand the
        // button an action through bindClick. A countdown left from an earlier status 2 binding
        // stops, so it cannot turn this row expired.
        holder.getView<CountDownTextView>(R.id.large_lottery_time).cancel()
        when(item.status) {
            // Statuses 0 and 1 differ only in button text, background and action:
            // ReloadLotteryAction here, AnswerClickAction with the item in status 1.
            0 -> {
                holder.setVisible(R.id.large_lottery_pb, true)
                holder.setVisible(R.id.large_lottery_number, true)

                holder.setGone(R.id.large_lottery_completed, true)
                holder.setGone(R.id.large_lottery_time, true)

                expireView.visibility = View.GONE

                cashView.visibility = View.VISIBLE
                cashView.text = "去答题"
                cashView.setBackgroundResource(R.drawable.shape_cash_btn_bg)

                cashView.bindClick(ReloadLotteryAction(this))
            }
            1 -> {
                holder.setVisible(R.id.large_lottery_pb, true)
                holder.setVisible(R.id.large_lottery_number, true)

                holder.setGone(R.id.large_lottery_completed, true)
                holder.setGone(R.id.large_lottery_time, true)

                expireView.visibility = View.GONE

                cashView.visibility = View.VISIBLE
                cashView.text = "去提现"
                cashView.setBackgroundResource(R.drawable.selector_large_cash_btn_bg)
                cashView.bindClick(AnswerClickAction(item,this))
            }
            2 -> {
                holder.setGone(R.id.large_lottery_pb, true)
                holder.setGone(R.id.large_lottery_completed, true)

                holder.setVisible(R.id.large_lottery_time, true)
                holder.setGone(R.id.large_lottery_number, true)

                expireView.apply {
                    visibility = View.VISIBLE
                    setTextColor(this@DailyLotteryAdapter.context.resources.getColor(R.color.color_FC4543,null))
                    val amount:BigDecimal = BigDecimal("${item.reward}")
                    val d:BigDecimal = BigDecimal("1000")
                    // The reward is divided by 1000 at scale 3, rounding toward zero, and trailing
                    // zeros are stripped: 1500 shows as "1.5", and 10000 becomes 1E+1 after
                    // stripping, which toPlainString turns back into "10".
                    val stripTrailingZeros: String =
                            amount.divide(d, 3, BigDecimal.ROUND_DOWN)
                                    .stripTrailingZeros().toPlainString()
                    text = "${stripTrailingZeros}元可提现"
                }
                cashView.apply {
                    visibility = View.VISIBLE
                    setBackgroundResource(R.drawable.selector_large_cash_btn_bg)
                    text = "去提现"
                }

                // Remaining time comes from the item's own expireTime and nowTime, so the
                // countdown does not depend on the device clock.
                val millis = item.expireTime - item.nowTime
                val countDownTextView: CountDownTextView = holder.getView(R.id.large_lottery_time)
                // The finish listener is given the holder, the tips view, the countdown view, the
                // item and the button, and it is attached before setTotalTime starts the
                // countdown.
                countDownTextView.setOnFinishListener(LargeLotteryExpiredTask(holder,expireView,countDownTextView,item,cashView))
                countDownTextView.setTotalTime(millis)
                cashView.bindClick(RewardDialogAction(this,item))
            }
            // Status 3 hides the button, tips, bar, count and countdown, leaving only the
            // completed marker.
            3 -> {
                holder.setGone(R.id.large_lottery_pb, true)
                holder.setGone(R.id.large_lottery_time, true)
                holder.setVisible(R.id.large_lottery_completed, true)
                holder.setGone(R.id.large_lottery_number, true)

                expireView.visibility = View.GONE
                cashView.visibility = View.GONE
            }
            // Status 4 shows the reward in grey with a grey "已过期" button that does nothing; the
            // button is made visible explicitly because a recycled row may come from status 3,
            // which hid it.
            4 -> {
                holder.setGone(R.id.large_lottery_pb, true)
                holder.setGone(R.id.large_lottery_time, true)
                holder.setGone(R.id.large_lottery_completed, true)

                holder.setGone(R.id.large_lottery_number, true)

                expireView.apply {
                    visibility = View.VISIBLE
                    setTextColor(this@DailyLotteryAdapter.context.resources.getColor(R.color.color_999999,null))
                    val amount:BigDecimal = BigDecimal("${item.reward}")
                    val d:BigDecimal = BigDecimal("1000")
                    val stripTrailingZeros = amount.divide(d, 3, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros().toPlainString()
                    text = "${stripTrailingZeros}元可提现"
                }
                cashView.apply {
                    visibility = View.VISIBLE
                    text = "已过期"
                    setBackgroundResource(R.drawable.shape_cash_gray_btn_bg)
                    bindClick(NoOpAction)
                }
            }
        }
    }

    interface OnAnswerListener {
        fun onAnswer()
    }

    interface OnWithdrawListener {
        fun onWithdraw(largeLotteryEntity: LargeWithdrawEntity)
    }

}
