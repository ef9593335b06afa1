/*
 * Shows withdrawal amount choices as a selectable list and keeps a single selected row. convert
 * formats each amount and dims disabled rows. After setList, convert calls selectItem itself on
 * the first enabled row it binds, and row taps go through the same selectItem. The selected row's
 * marker image and checked text view are held in fields so the next selection can undo them. Every
 * successful selection is forwarded to the listener set by setCustomItemClickListener.
 */
package com.pelvirio.wswdw.module.cash.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import app.model.withdraw.WithdrawEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R
import java.math.BigDecimal

class CashMoneyAdapter (layoutResId: Int) : BaseQuickAdapter<WithdrawEntity, BaseViewHolder>(layoutResId, null) {
    private var customItemClickListener: OnItemClickListener? = null

    var selectedImage: ImageView? = null

    var selectedText: CheckedTextView? = null

    /**
     * True once a default selection has been made for the current list; setList clears it so new
     * data picks a default again.
     */
    var selectionApplied = false


    init {
       setOnItemClickListener { _, view, position -> selectItem(view, position) }
    }

    override fun convert(holder: BaseViewHolder, item: WithdrawEntity) {

        Log.i("devlog","kkkkk convert ")
        val s : SpannableStringBuilder = SpannableStringBuilder()
        val withdrawAmount = item.amount
        // The amount is divided by 1000, cut to three decimals rounding down, and trailing zeros
        // are dropped: 1500 gives "1.5", 1000 gives "1", and 1234567 gives "1234.567".
        s.append(BigDecimal(withdrawAmount.toString()).divide(BigDecimal(1000.toString()),3,BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString())

        val mDp_16 = context.resources.getDimension(R.dimen.dp_16).toInt()
        val splitLength = s.length
        s.append("元")
        val yuanLength = s.length
        // Only the appended "元" gets the dp_16 size; the digits keep the layout's own text size.
        s.setSpan(AbsoluteSizeSpan(mDp_16), splitLength, yuanLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        holder.setText(R.id.cash_money_tv, s)
        //默认选中第一个可用金额
        if (!item.disable && !selectionApplied) {
            selectionApplied = true
            // Because selectItem also notifies the custom listener, the caller learns of this
            // default choice without any tap.
            selectItem(holder.itemView, getItemPosition(item))
        }

        if (item.disable) {
            holder.getView<View>(R.id.cash_money_tv).alpha = 0.5f
            holder.getView<TextView>(R.id.cash_money_disable_tips).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.cash_money_new_tips).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.cash_money_tv).alpha = 1.0f
            holder.getView<TextView>(R.id.cash_money_disable_tips).visibility = View.GONE
            val extraDesc = item.label
            if (!extraDesc.isNullOrBlank()) {
                holder.getView<TextView>(R.id.cash_money_new_tips).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.cash_money_new_tips).text = extraDesc
            } else {
                holder.getView<TextView>(R.id.cash_money_new_tips).visibility = View.GONE
            }
        }
    }

    override fun setList(list: Collection<WithdrawEntity>?) {
        selectionApplied = false
        super.setList(list)
    }

    fun selectItem(view: View, pos: Int) {
        // Disabled rows return here, so neither the previous selection nor the custom listener is
        // touched.
        if (data[pos].disable) {
            return
        }
        //取消上一个选中项
        selectedImage?.visibility = View.GONE
        selectedText?.isChecked = false
        selectedText?.setTextColor(view.resources.getColor(R.color.color_333333))

        val imgSelect = view.findViewById<ImageView>(R.id.cash_money_select)
        imgSelect.visibility = View.VISIBLE
        this.selectedImage = imgSelect

        val checkedTvSelected = view.findViewById<CheckedTextView>(R.id.cash_money_tv)
        checkedTvSelected.isChecked = true
        checkedTvSelected.setTextColor(view.resources.getColor(R.color.color_FF5013))
        this.selectedText = checkedTvSelected

        customItemClickListener?.onItemClick(this,view, pos);
    }

    fun setCustomItemClickListener(customItemClickListener: OnItemClickListener) {
        this.customItemClickListener = customItemClickListener
    }
}
