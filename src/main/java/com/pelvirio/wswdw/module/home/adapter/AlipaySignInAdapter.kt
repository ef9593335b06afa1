/*
 * Binds one card of a seven-day sign-in row. Each AlipaySignInItemEntity's type picks the backgrounds
 * and text colours, and also decides which of the amount, status icon and glow views show. The
 * row's position, not the item, supplies the day label. The adapter keeps no state of its own, so
 * a row's look comes wholly from convert on each bind. A recycled view is restyled only when type
 * is 0 to 3 and the position is 0 to 6.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R

import app.home.model.entity.AlipaySignInItemEntity

/**
 * Takes the item layout id and the backing list, which is handed to BaseQuickAdapter as is.
 */
class AlipaySignInAdapter(id: Int, data: ArrayList<AlipaySignInItemEntity>) :
    BaseQuickAdapter<AlipaySignInItemEntity, BaseViewHolder>(id, data) {


    override fun convert(holder: BaseViewHolder, item: AlipaySignInItemEntity) {

        val signInItemDayTv = holder.getView<TextView>(R.id.signInItemDayTv)
        val signInItemBottomCl = holder.getView<ConstraintLayout>(R.id.signInItemBottomCl)
        val signInItemMoneyTv = holder.getView<TextView>(R.id.signInItemMoneyTv)
        val signInItemMoneyUnitTv = holder.getView<TextView>(R.id.signInItemMoneyUnitTv)
        val signInItemMoneyMaxTv = holder.getView<TextView>(R.id.signInItemMoneyMaxTv)
        val signInItemMoneyGroup = holder.getView<Group>(R.id.signInItemMoneyGroup)
        val signInItemStatusIv = holder.getView<ImageView>(R.id.signInItemStatusIv)
        val signInItemLightIv = holder.getView<ImageView>(R.id.signInItemLightIv)

        // Each branch sets the visibility of the amount group, status icon and glow itself,
        // because views are recycled and a row left alone would keep the previous item's look; a
        // type outside 0 to 3 changes nothing.
        when (item.type) {
            //!!未开始
            0 -> {
                signInItemDayTv.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_wait_top
                )
                signInItemDayTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.white)
                )

                signInItemBottomCl.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_wait_bottom
                )

                // The shown amount is maxAmount as given, with no formatting, and the two
                // companion text views take the same colour so the three read as one block.
                signInItemMoneyTv.text = item.maxAmount
                signInItemMoneyTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_5aaef4)
                )
                signInItemMoneyUnitTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_5aaef4)
                )
                signInItemMoneyMaxTv.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_5aaef4
                    )
                )

                // Type 0 shows the amount but neither the status icon nor the glow; the glow is
                // turned on only for type 1.
                signInItemMoneyGroup.visibility = View.VISIBLE
                signInItemStatusIv.visibility = View.GONE
                signInItemLightIv.visibility = View.GONE
            }
            //!!可以领取
            1 -> {
                signInItemDayTv.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_receive_top
                )
                signInItemDayTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.white)
                )

                signInItemBottomCl.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_receive_bottom
                )

                signInItemMoneyTv.text = item.maxAmount
                signInItemMoneyTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_FF5013)
                )
                signInItemMoneyUnitTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_FF5013)
                )
                signInItemMoneyMaxTv.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_FF5013
                    )
                )
                signInItemMoneyGroup.visibility = View.VISIBLE
                signInItemStatusIv.visibility = View.GONE
                // Only the receivable state turns the glow image on.
                signInItemLightIv.visibility = View.VISIBLE
            }
            //!!已领取
            2 -> {
                signInItemDayTv.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_expired_top
                )
                signInItemDayTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_888888)
                )

                signInItemBottomCl.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_expired_bottom
                )

                // INVISIBLE rather than GONE keeps the amount area's space in the layout, so the
                // card does not shrink when the amount is hidden; setting a Group's visibility
                // applies to each view it references.
                signInItemMoneyGroup.visibility = View.INVISIBLE
                signInItemStatusIv.visibility = View.VISIBLE
                signInItemLightIv.visibility = View.GONE
                // Types 2 and 3 share the same grey backgrounds and differ only in this status
                // image.
                signInItemStatusIv.setImageResource(R.drawable.ic_alipay_sign_in_receive)
            }
            //!!已过期
            3 -> {
                signInItemDayTv.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_expired_top
                )
                signInItemDayTv.setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.color_888888)
                )

                signInItemBottomCl.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    R.drawable.bg_alipay_sign_in_expired_bottom
                )

                signInItemMoneyGroup.visibility = View.INVISIBLE
                signInItemStatusIv.visibility = View.VISIBLE
                signInItemLightIv.visibility = View.GONE
                signInItemStatusIv.setImageResource(R.drawable.ic_alipay_sign_in_expired)
            }
        }

        // The label comes from the adapter position, so list order is day order: position 0 reads
        // as the first day and position 6 as the seventh; at position 7 or later no label is set
        // and the view keeps any earlier text.
        when (holder.layoutPosition) {
            0 -> signInItemDayTv.text = "第一天"
            1 -> signInItemDayTv.text = "第二天"
            2 -> signInItemDayTv.text = "第三天"
            3 -> signInItemDayTv.text = "第四天"
            4 -> signInItemDayTv.text = "第五天"
            5 -> signInItemDayTv.text = "第六天"
            6 -> signInItemDayTv.text = "第七天"
        }
    }
}
