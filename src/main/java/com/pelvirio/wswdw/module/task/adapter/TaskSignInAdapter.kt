/*
 * Binds one cell per sign-in day from TaskSignEntity. The optional tag appears in the MAX label.
 * Status picks among the claimed, claimable and upcoming looks. Kind picks the reward icon and
 * whether showReward is scaled as money or shown as a plain count. Each branch sets every view it
 * relies on because cells are recycled.
 */
package com.pelvirio.wswdw.module.task.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

import app.task.entity.TaskSignEntity

import java.math.BigDecimal
import java.util.ArrayList

class TaskSignInAdapter(resId: Int, taskList: ArrayList<TaskSignEntity>) :
    BaseQuickAdapter<TaskSignEntity, BaseViewHolder>(resId, taskList) {
    override fun convert(holder: BaseViewHolder, item: TaskSignEntity) {
        val ivLight = holder.getView<ImageView>(R.id.taskSignInItemLightIv)
        val ivType = holder.getView<ImageView>(R.id.taskSignInItemTypeIv)
        val ivComplete = holder.getView<ImageView>(R.id.taskSignInItemAlreadyReceiveIv)
        val tvMax = holder.getView<TextView>(R.id.taskSignInItemMaxTv)
        val tvReward = holder.getView<TextView>(R.id.taskSignInItemRewardTv)
        val tvDay = holder.getView<TextView>(R.id.taskSignInItemDayTv)

        // An empty or null tag hides the label with INVISIBLE, so it keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(item.tag)) {
            tvMax.text = item.tag
            tvMax.visibility = View.VISIBLE
        } else {
            tvMax.visibility = View.INVISIBLE
        }

        // Status values outside 0, 1 and 2 change nothing beyond the tag label.
        when (item.status) {  //"已领取"，"第N天"，"可领取"
            2->{  //"已领取"
                ivLight.visibility = View.GONE
                // Icon and reward go INVISIBLE rather than GONE, so the cell keeps its size.
                ivType.visibility = View.INVISIBLE
                tvReward.visibility = View.INVISIBLE
                // A claimed cell hides the label even when a tag was set above.
                tvMax.visibility = View.INVISIBLE
                ivComplete.visibility = View.VISIBLE
                tvDay.text = App.instance.resources.getString(R.string.week_sign_already_receive_text)
                tvDay.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_333333))
            }1->{  //"可领取"

                ivType.visibility = View.VISIBLE
                tvReward.visibility = View.VISIBLE
                // Only the claimable state shows the light image.
                ivLight.visibility = View.VISIBLE
                ivComplete.visibility = View.GONE
                tvDay.text = App.instance.resources.getString(R.string.week_sign_receive_text)
                tvDay.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_FF5013))
                // Kind 1 divides showReward by 1000 to three truncated decimals, so 2500 gives
                // 2.5; kind 2 prints it unchanged. Any other kind leaves the icon and text as they
                // were last bound.
                when (item.kind) {
                    1//类型（1提现，2元宝）
                    -> {
                        ivType.setImageResource(R.drawable.ic_task_withdraw_img)
                        tvReward.text = String.format(
                            App.instance.resources.getString(R.string.money_unit_text),
                            BigDecimal("${item.showReward}")
                                .divide(BigDecimal("1000"), 3, BigDecimal.ROUND_DOWN)
                                .stripTrailingZeros()
                                .toPlainString()
                        )
                    }
                    2 -> {
                        ivType.setImageResource(R.drawable.ic_dialog_sign_in_item_ingot)
                        tvReward.text = "${item.showReward}"
                    }
                }
            }0->{  //"第N天"
                ivType.visibility = View.VISIBLE
                tvReward.visibility = View.VISIBLE
                ivLight.visibility = View.GONE
                ivComplete.visibility = View.GONE
                // Upcoming days show their number through week_sign_day2_text instead of a claim
                // label, in the same color as claimed cells.
                tvDay.text = String.format(App.instance.resources.getString(R.string.week_sign_day2_text),item.day)
                tvDay.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color_333333))
                // Same kind handling as the claimable branch; for example, kind 1 with a
                // showReward of 800 shows 0.8.
                when (item.kind) {
                    1//类型（1提现，2元宝）
                    -> {
                        ivType.setImageResource(R.drawable.ic_task_withdraw_img)
                        tvReward.text = String.format(
                            App.instance.resources.getString(R.string.money_unit_text),
                            BigDecimal("${item.showReward}")
                                .divide(BigDecimal("1000"), 3, BigDecimal.ROUND_DOWN)
                                .stripTrailingZeros()
                                .toPlainString()
                        )
                    }
                    2 -> {
                        ivType.setImageResource(R.drawable.ic_dialog_sign_in_item_ingot)
                        tvReward.text = "${item.showReward}"
                    }
                }
            }
        }
    }
}
