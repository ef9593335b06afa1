/*
 * Binds each TaskSignEntity to one row of a task list: a title, an optional tag badge, a reward
 * icon and amount chosen by kind, and an icon, hint and action button chosen by type and then by
 * status. Hint and title strings come from string resources formatted with item values, and some
 * are parsed as HTML so markup in those resources renders. Every action button forwards its click
 * to the one ItemClickListener stored on the adapter, passing the clicked view and the row
 * position. The host handles the click by position.
 */
package com.pelvirio.wswdw.module.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

import app.callback.ItemClickListener
import app.manager.UserSession
import app.task.entity.TaskSignEntity
import common.ui.view.ext.bindClick
import task.adapter.click.TaskWelfareItemClickA
import task.adapter.click.TaskWelfareItemClickB
import task.adapter.click.TaskWelfareItemClickC
import task.adapter.click.TaskWelfareItemClickD
import task.adapter.click.TaskWelfareItemClickE

import java.util.ArrayList

/**
 * BaseQuickAdapter calls convert for every row it binds, working from the list passed in here.
 */
class TaskWelfareAdapter(layoutResId: Int, taskList: ArrayList<TaskSignEntity>) :
    BaseQuickAdapter<TaskSignEntity, BaseViewHolder>(layoutResId, taskList) {

    /**
     * This stays null until setItemClickListener is called. The click lambdas read it when the
     * click happens, so a listener set after binding still receives clicks and a null one drops
     * them.
     */
    var listener: ItemClickListener? = null

    /**
     * Holders are reused between rows, which is why each status branch sets the visibility of both
     * the button and the complete icon rather than relying on defaults.
     */
    override fun convert(holder: BaseViewHolder, item: TaskSignEntity) {
        holder.apply {
            val itemIv = getView<ImageView>(R.id.taskItemIv)
            val itemRewardTypeIv = getView<ImageView>(R.id.taskItemRewardTypeIv)
            val itemCompleteIv = getView<ImageView>(R.id.taskItemCompleteIv)

            val itemNameTv = getView<TextView>(R.id.taskItemNameTv)
            val itemHintTv = getView<TextView>(R.id.taskItemHintTv)
            val itemRewardTv = getView<TextView>(R.id.taskItemRewardTv)
            val itemMaxTv = getView<TextView>(R.id.taskItemMaxTv)
            val itemReceiveTv = getView<TextView>(R.id.taskItemReceiveTv)

            // A null or empty tag hides the badge. Any other value is shown as given.
            if (!item.tag.isNullOrEmpty()) {
                itemMaxTv.text = item.tag
                itemMaxTv.visibility = View.VISIBLE
            } else {
                itemMaxTv.visibility = View.GONE
            }

            itemNameTv.text = item.title

            // Kind 1 shows rewardRange verbatim with the withdraw icon. Kind 2 formats showReward
            // into ingot_unit_text with the ingot icon. Other kinds set neither the icon nor the
            // text here.
            when (item.kind) {
                1 -> {
                    itemRewardTypeIv.setImageResource(R.drawable.ic_task_withdraw_img)
                    itemRewardTv.text = item.rewardRange
                }

                2 -> {
                    itemRewardTypeIv.setImageResource(R.drawable.ic_dialog_sign_in_item_ingot)
                    val stringFormat = App.instance.resources.getString(R.string.ingot_unit_text)
                    itemRewardTv.text = stringFormat.format(item.showReward)
                }
            }

            // Within each type, status 0 offers the task's action, and status 2 shows the
            // come-back-tomorrow button where the type handles it.
            when (item.type) {
                // 每日视频
                1 -> {
                    itemIv.setImageResource(R.drawable.ic_task_everyday_video)
                    when (item.status) {
                        0 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemReceiveTv.text = "领 取"
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_receive_btn)
                            itemReceiveTv.bindClick(TaskWelfareItemClickA(this@TaskWelfareAdapter, holder))
                            val format = App.instance.resources.getString(R.string.task_video_desc_text)
                            // rightNumber is substituted into task_video_desc_text first, then the
                            // result is parsed as HTML in legacy mode.
                            itemHintTv.text = HtmlCompat.fromHtml(
                                format.format(item.rightNumber),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                            itemHintTv.visibility = View.VISIBLE
                        }
                        // The hint is hidden in this state, and this branch attaches no click
                        // handler.
                        2 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemHintTv.visibility = View.GONE
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_already_sign_in_btn)
                            itemReceiveTv.text = "明日再来"
                            itemReceiveTv.setOnClickListener(null)
                        }
                    }
                }

                // 每日抽奖
                2 -> {
                    itemIv.setImageResource(R.drawable.ic_task_everyday_lottery)
                    when (item.status) {
                        0 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemReceiveTv.text = "去完成"
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_intent_btn)
                            itemReceiveTv.bindClick(TaskWelfareItemClickB(this@TaskWelfareAdapter, holder))
                        }
                        2 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemReceiveTv.text = "明日再来"
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_already_sign_in_btn)
                            itemReceiveTv.setOnClickListener(null)
                        }
                    }

                    // This is independent of status: a non-empty desc is formatted into
                    // task_lottery_desc_text and shown, and otherwise the hint is hidden.
                    if (!item.desc.isNullOrEmpty()) {
                        val format = App.instance.resources.getString(R.string.task_lottery_desc_text)
                        itemHintTv.text = format.format(item.desc)
                        itemHintTv.visibility = View.VISIBLE
                    } else {
                        itemHintTv.visibility = View.GONE
                    }
                }

                // 试玩
                3 -> {
                    itemIv.setImageResource(R.drawable.ic_task_try_play)
                    // Only status 0 is handled for this type, so any other status changes neither
                    // the button nor the complete icon.
                    when (item.status) {
                        0 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemReceiveTv.text = "去提现"
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_intent_btn)
                            itemReceiveTv.bindClick(TaskWelfareItemClickC(this@TaskWelfareAdapter, holder))
                        }
                    }

                    if (!item.desc.isNullOrEmpty()) {
                        val format = App.instance.resources.getString(R.string.task_lottery_desc_text)
                        itemHintTv.text = format.format(item.desc)
                        itemHintTv.visibility = View.VISIBLE
                    } else {
                        itemHintTv.visibility = View.GONE
                    }
                }

                // 答题
                4 -> {
                    // Replaces the plain title set earlier with an HTML-formatted one that
                    // includes rightNumber.
                    val format = App.instance.resources.getString(R.string.task_answer_title_text)
                    itemNameTv.text = HtmlCompat.fromHtml(
                        format.format(item.rightNumber),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    itemIv.setImageResource(R.drawable.ic_task_answer)
                    // The hint pairs the signed-in user's totalRightNumber with the item's
                    // rightNumber. When UserSession.currentUser is null, null is passed to format
                    // in that slot.
                    val descFormat = App.instance.resources.getString(R.string.task_answer_des_text)
                    itemHintTv.text = HtmlCompat.fromHtml(
                        descFormat.format(
                            UserSession.currentUser?.totalRightNumber,
                            item.rightNumber
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    itemHintTv.visibility = View.VISIBLE
                    when (item.status) {
                        0 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemReceiveTv.text = "去答题"
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_intent_btn)
                            itemReceiveTv.bindClick(TaskWelfareItemClickD(this@TaskWelfareAdapter, holder))
                        }
                        // Status 1 exists only for this type and also routes the click to the
                        // listener, under a different label and background.
                        1 -> {
                            itemCompleteIv.visibility = View.GONE
                            itemReceiveTv.visibility = View.VISIBLE
                            itemReceiveTv.text = "去抽奖"
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_receive_btn)
                            itemReceiveTv.bindClick(TaskWelfareItemClickE(this@TaskWelfareAdapter, holder))
                        }
                        // Here the button is hidden and the complete icon shown instead, so this
                        // row has no clickable action.
                        2 -> {
                            itemReceiveTv.visibility = View.GONE
                            itemCompleteIv.visibility = View.VISIBLE
                            itemReceiveTv.setBackgroundResource(R.drawable.bg_task_already_sign_in_btn)
                        }
                    }

                }
            }
        }
    }

    /**
     * Replaces any earlier listener. There is one listener for all rows.
     */
    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

}
