/*
 * Binds task rows that carry both a money reward and an ingot reward, using the layout id and list
 * passed in. A single alreadyRightNum, given at construction, is the answered count for every row.
 * It drives both the count text and each progress bar against that row's rightNumber. A MmkvStore
 * flag shows or hides both MAX labels together without moving the bar. Status chooses the action
 * area, and taps reach the listener from setItemClickListener with the row position.
 */
package com.pelvirio.wswdw.module.task.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

import common.ui.view.ext.bindClick
import task.adapter.click.TaskIngotItemClick
import task.adapter.click.TaskIngotHolderClick

import app.callback.ItemClickListener
import app.task.entity.TaskEntity
import ad.bridge.MmkvStore

import java.math.BigDecimal
import java.util.ArrayList

class TaskIngotAdapter(layoutResId: Int, var alreadyRightNum:Int, taskList: ArrayList<TaskEntity>) :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(layoutResId, taskList) {

    @JvmField var itemClickListener: ItemClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: TaskEntity) {
        holder.setText(
            R.id.task_name_tv,
            HtmlCompat.fromHtml(
                String.format(
                    App.instance.resources.getString(R.string.task_name_text),
                    item.rightNumber
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        // Reward is divided by 1000 to three decimals, truncating, with trailing zeros removed:
        // 1250 shows as 1.25 and 3000 as 3.
        holder.setText(
            R.id.task_reward_money_tv, String.format(
                App.instance.resources.getString(R.string.money_unit_text),
                BigDecimal("${item.reward}")
                    .divide(BigDecimal("1000"), 3, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros()
                    .toPlainString(),
                0
            )
        )
        // ingotReward is shown as it is, with no scaling.
        holder.setText(R.id.task_reward_ingot_tv, "${item.ingotReward}")
        holder.setText(R.id.task_already_right_num_tv, "$alreadyRightNum")
        holder.setText(R.id.task_need_right_num_tv, "/${item.rightNumber}")
        val progressBar = holder.getView<ProgressBar>(R.id.task_progress)
        // The percentage truncates toward zero, so 5 answered of 20 gives 0.25 × 100 = 25. An
        // alreadyRightNum above rightNumber yields more than 100, which ProgressBar clamps to its
        // max.
        progressBar.progress = ((alreadyRightNum.toFloat() / item.rightNumber) * 100).toInt()
        val moneyMax = holder.getView<TextView>(R.id.task_money_max_tv)
        val ingotMax = holder.getView<TextView>(R.id.task_ingot_max_tv)
        // A missing store or key reads as false.
        val isShowMax = MmkvStore.mmkv?.decodeBool("IS_SHOW_TASK_LIST_MAX",false) ?: false
        if (isShowMax){
            moneyMax.visibility = View.VISIBLE
            ingotMax.visibility = View.VISIBLE
        }else{
            moneyMax.visibility = View.GONE
            ingotMax.visibility = View.GONE
        }
        val tvAnswer = holder.getView<TextView>(R.id.task_action_tv)
        val ivComplete = holder.getView<ImageView>(R.id.task_complete_iv)
        val tvLottie = holder.getView<LottieAnimationView>(R.id.task_action_lottie)
        // 1 shows the animation and 2 the completed icon; unlisted values leave the views as the
        // last bind left them.
        when (item.status) {
            1 -> {
                tvAnswer.visibility = View.INVISIBLE
                ivComplete.visibility = View.GONE
                tvLottie.visibility = View.VISIBLE
                // e() runs only when d() returns false.
                if (!tvLottie.isAnimating) {
                    tvLottie.playAnimation()
                }
            }
            2 -> {
                tvAnswer.visibility = View.INVISIBLE
                ivComplete.visibility = View.VISIBLE
                tvLottie.visibility = View.GONE
                tvLottie.cancelAnimation()
            }
            0 -> {  //未答题
                tvAnswer.text = App.instance.resources.getString(R.string.task_answer_text)
                tvAnswer.visibility = View.VISIBLE
                tvAnswer.setBackgroundResource(R.drawable.bg_task_answer)
                ivComplete.visibility = View.GONE
                tvLottie.visibility = View.GONE
                tvLottie.cancelAnimation()
            }
            else -> {}
        }
        // Click handlers are set again on each bind so that they report the current holder.
        tvAnswer.bindClick(TaskIngotItemClick(this, holder))
        tvLottie.bindClick(TaskIngotHolderClick(this, holder))
        val cl = holder.getView<ConstraintLayout>(R.id.task_item_root)
        val clLp = cl.layoutParams as RecyclerView.LayoutParams
        // Only the last row gets the dp_15 bottom margin; the else branch resets recycled rows to
        // 0.
        if (holder.layoutPosition == data.size-1){
            clLp.bottomMargin = holder.itemView.context.resources.getDimension(R.dimen.dp_15).toInt()
        }else{
            clLp.bottomMargin = 0
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }
}
