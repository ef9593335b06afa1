/*
 * Lists payout methods for a withdrawal and styles each one against the userAmount given at
 * construction. When userAmount is below an item's withdrawMinAmount, the row is greyed and its
 * reason text is shown; otherwise it gets the normal background and colored icons. Row clicks
 * report the holder's adapter position to the ItemClickListener set through setItemListener. The
 * tag badge and the description line are decided separately from the minimum check.
 */
package com.pelvirio.wswdw.module.cash.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.callback.ItemClickListener
import app.ui.action.PayTypeClickAction
import app.model.withdraw.WithdrawPayTypeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick

class WithdrawPayTypeAdapter(
    layoutResId: Int,
    val userAmount: Int, data: ArrayList<WithdrawPayTypeEntity>
) : BaseQuickAdapter<WithdrawPayTypeEntity, BaseViewHolder>(layoutResId, data) {

    // internal: PayTypeClickAction reads it; its accessors get a module suffix on the JVM, so they do not
    // clash with setItemListener.
    internal var itemListener: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: WithdrawPayTypeEntity) {
        val tvPayName = holder.getView<TextView>(R.id.tvPayName)
        tvPayName.text = item.name

        val clPayType = holder.getView<ConstraintLayout>(R.id.clPayType)
        val tvReason = holder.getView<TextView>(R.id.tvReason)
        // Example: userAmount 50 with withdrawMinAmount 100 takes this greyed branch; at 100 or
        // more the normal branch runs.
        if (userAmount < item.withdrawMinAmount) {
            clPayType.background = ContextCompat.getDrawable(
                holder.itemView.context,
                R.drawable.bg_choose_pay_item_gary_corner
            )
            tvPayName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.color_888888
                )
            )
            // Only payType 1 and 2 are handled; any other value leaves the icon and click listener
            // from whatever this recycled holder last showed.
            when (item.payType) {
                1 -> {
                    holder.setImageResource(R.id.ivPayImg, R.drawable.ic_pay_type_wechat_gary)
                    // Below the minimum, a payType 1 or 2 row gets an empty listener, so tapping
                    // it reports nothing; a payType 2 row keeps its normal icon.
                    holder.itemView.bindClick {}
                }
                2 -> {
                    holder.setImageResource(R.id.ivPayImg, R.drawable.ic_pay_type_alipay)
                    // An empty listener, so tapping this row reports nothing.
                    holder.itemView.bindClick {}
                }
            }

            if (!TextUtils.isEmpty(item.withdrawMinReason)) {
                tvReason.visibility = View.VISIBLE
                tvReason.text = item.withdrawMinReason
            } else {
                tvReason.visibility = View.GONE
            }
        } else {
            clPayType.background = ContextCompat.getDrawable(
                holder.itemView.context, R.drawable.bg_dialog_corner
            )
            tvPayName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.color_333333
                )
            )
            when (item.payType) {
                1 -> {
                    holder.setImageResource(R.id.ivPayImg, R.drawable.ic_pay_type_wechat)
                    holder.itemView.bindClick(PayTypeClickAction(this, holder))
                }
                2 -> {
                    holder.setImageResource(R.id.ivPayImg, R.drawable.ic_pay_type_alipay)
                    holder.itemView.bindClick(PayTypeClickAction(this, holder))
                }
            }

        }

        val premiums = holder.getView<TextView>(R.id.tvPremiums)
        val payRecommend = holder.getView<TextView>(R.id.tvPayRecommend)

        if (!TextUtils.isEmpty(item.tag)) {
            payRecommend.visibility = View.VISIBLE
            payRecommend.text = item.tag
        } else {
            payRecommend.visibility = View.GONE
        }
        // The description needs both userAmount at or above descriptionMinAmount and non-empty
        // text; for example, userAmount 30 with descriptionMinAmount 50 hides it even when text
        // exists.
        if (userAmount >= item.descriptionMinAmount && !TextUtils.isEmpty(item.description)) {
            premiums.visibility = View.VISIBLE
            premiums.text = item.description
        } else {
            premiums.visibility = View.GONE
        }
    }

    fun setItemListener(listener: ItemClickListener) {
        itemListener = listener
    }
}
