/*
 * Binds draw cards into one text view per row. Position 4 shows an image instead; ingot cards
 * (type 2) show empty text on an ingot background; the rest build a two-line span whose first line
 * is red and 1.2 times larger. That first line is the split message, "???" or the amount divided
 * by 1000 in yuan, and the second line is the message. selectItem keeps a single checked card
 * through selectedView.
 */
package com.pelvirio.wswdw.module.lottery.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.CheckedTextView
import app.home.model.entity.LotteryEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R
import java.math.BigDecimal

class LotteryAdapter(layoutResId: Int): BaseQuickAdapter<LotteryEntity, BaseViewHolder>(layoutResId) {
     var selectedView: CheckedTextView? = null
    override fun convert(holder: BaseViewHolder, item: LotteryEntity) {
        when(getItemPosition(item)) {
            // At position 4 only the image is shown; the money text is hidden and the container
            // background is cleared.
            4 -> {
                holder.setGone(R.id.tv_lottery_money,true)
                holder.setGone(R.id.img_lottery_money,false)
                holder.setBackgroundResource(R.id.container_lottery_money,0)
            }
            else -> {
                holder.setGone(R.id.tv_lottery_money,false)
                holder.setGone(R.id.img_lottery_money,true)
                // Type 2 takes precedence over showMessage and amount: the label is blanked and
                // the ingot drawable becomes the text view's background.
                if (item.type == 2) {
                    holder.setText(R.id.tv_lottery_money, "")
                    holder.setBackgroundResource(
                            R.id.tv_lottery_money,
                            R.drawable.shape_lottery_money_text_ingot_bg
                    )
                } else if (item.showMessage) {
                    // start is 0 on a fresh builder, so both spans cover the whole split message;
                    // the pieces from chunked, given half the message length, are joined one per
                    // line.
                    val spanMessage = SpannableStringBuilder()
                    val start = spanMessage.length
                    spanMessage.append(
                            item.message.chunked(item.message.length / 2).joinToString("\n")
                    )
                    val end = spanMessage.length

                    spanMessage.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spanMessage.setSpan(RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.setText(R.id.tv_lottery_money, spanMessage)
                } else {
                    // The "???" line includes its newline inside the spans, so the message
                    // appended after end keeps the default color and size.
                    if (item.amount == 0) {
                        val spanMessage = SpannableStringBuilder()
                        val start = spanMessage.length
                        spanMessage.append("???\n")
                        val end = spanMessage.length
                        spanMessage.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spanMessage.setSpan(RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spanMessage.append(item.message)
                        holder.setText(R.id.tv_lottery_money, spanMessage)
                    } else {
                        // An amount of 2500 becomes 2.500 at scale 3 and "2.5" after stripping,
                        // giving an enlarged red "2.5元" line above the message.
                        val amountBd: BigDecimal = BigDecimal("${item.amount}")
                        val d: BigDecimal = BigDecimal("1000")
                        val str: String =
                                amountBd.divide(d, 3, BigDecimal.ROUND_DOWN)
                                        .stripTrailingZeros().toPlainString()
                        val spanMessage = SpannableStringBuilder()
                        val start = spanMessage.length
                        spanMessage.append("${str}元\n")
                        val end = spanMessage.length
                        spanMessage.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spanMessage.setSpan(RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        spanMessage.append(item.message)
                        holder.setText(R.id.tv_lottery_money, spanMessage)
                    }
                }
            }
        }
    }

    /**
     * The previous view is unchecked even when position is -1. The tv_lottery_money view must be a
     * CheckedTextView for the cast to succeed, and a row with no bound view leaves selectedView
     * null.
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
