/*
 * Binds amount cards for a withdrawal draw. The card at position 4 shows only an image; every
 * other card shows a split message, "???" for a zero amount, or the amount divided by 1000 in
 * yuan, plus an optional tag. selectItem moves a single checked state between cards by remembering
 * the last checked view in selectedView.
 */
package com.pelvirio.wswdw.module.lottery.adapter

import android.widget.CheckedTextView
import app.home.model.entity.DailyWithdrawLotteryEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R
import java.math.BigDecimal

class LargeLotteryAdapter(layoutResId:Int): BaseQuickAdapter<DailyWithdrawLotteryEntity, BaseViewHolder>(layoutResId) {
    var selectedView: CheckedTextView? = null

    override fun convert(holder: BaseViewHolder, item: DailyWithdrawLotteryEntity) {
        when(getItemPosition(item)) {
            4 -> {
                // Position 4 hides both amount texts, shows the image and clears the container
                // background by passing resource 0.
                holder.setGone(R.id.rl_large_lottery_money,true)
                holder.setGone(R.id.tv_lottery_money,true)
                holder.setGone(R.id.img_lottery_money,false)
                holder.setBackgroundResource(R.id.container_lottery_money,0)
            }
            else -> {
                holder.setGone(R.id.rl_large_lottery_money,false)
                holder.setGone(R.id.tv_lottery_money,false)
                holder.setGone(R.id.img_lottery_money,true)
                if (item.showMessage) {
                    // The message is passed with half its length (2 for a 4-character message),
                    // and the returned pieces are joined one per line.
                    holder.setText(R.id.tv_large_lottery_money,
                            item.message.chunked(item.message.length / 2).joinToString("\n"))
                    holder.setGone(R.id.tv_large_lottery_money_tips,true)
                } else {
                    holder.setGone(R.id.tv_large_lottery_money_tips,false)
                    // A zero amount shows "???" with the message as the tip; any other amount
                    // shows, for example, 300 as "0.3元".
                    if(item.amount == 0) {
                        holder.setText(R.id.tv_large_lottery_money,"???")
                        holder.setText(R.id.tv_large_lottery_money_tips,item.message)
                    } else {
                        val amountBd: BigDecimal = BigDecimal("${item.amount}")
                        val d: BigDecimal = BigDecimal("1000")
                        val str = amountBd.divide(d, 3, BigDecimal.ROUND_DOWN)
                                .stripTrailingZeros().toPlainString()
                        holder.setText(R.id.tv_large_lottery_money,"${str}元")
                        holder.setText(R.id.tv_large_lottery_money_tips,item.message)
                    }
                }

                // A null or blank tag hides the tag view; otherwise the view is shown with the tag
                // text, since a recycled row may have hidden it.
                if (item.tag.isNullOrBlank()) {
                    holder.setGone(R.id.tv_large_lottery_money_min,true)
                } else {
                    holder.setVisible(R.id.tv_large_lottery_money_min,true)
                    holder.setText(R.id.tv_large_lottery_money_min,item.tag)
                }
            }
        }
    }

    /**
     * Unchecks the previous card first, so at most one card is checked, and -1 only clears the
     * selection. The tv_lottery_money view must be a CheckedTextView, and a row with no bound view
     * leaves selectedView null.
     */
    fun selectItem(position:Int) {
        selectedView?.apply {
            isChecked = false
        }
        if (position == -1) {
            return
        }
        selectedView = getViewByPosition(position,R.id.tv_lottery_money) as CheckedTextView?
        selectedView?.apply {
            isChecked = true
        }
    }
}
