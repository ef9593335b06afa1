/*
 * Fills task list rows from TaskEntity: a title from rightNumber, a reward divided by 1000, a
 * progress bar, and an action area chosen by status. A flag read from MmkvStore toggles the MAX
 * label and shifts the bar. Taps go to the listener set through setItemClickListener. Every branch
 * sets views and margins explicitly, since recycled rows would otherwise keep an earlier item's
 * state.
 */
package com.pelvirio.wswdw.module.task.adapter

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
import task.adapter.click.TaskAdapterItemClick
import task.adapter.click.TaskAdapterHolderClick

import app.callback.ItemClickListener
import app.task.entity.TaskEntity
import ad.bridge.MmkvStore

import java.math.BigDecimal

class TaskAdapter protected constructor() :
    BaseQuickAdapter<TaskEntity, BaseViewHolder>(0) {

    /**
     * Stays null until setItemClickListener is called, so taps before that do nothing.
     */
    @JvmField var itemClickListener: ItemClickListener? = null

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
        // Divides reward by 1000 to three decimal places, truncating, then drops trailing zeros:
        // 1500 gives 1.5, 2000 gives 2 and 5 gives 0.005.
        holder.setText(
            R.id.task_reward_tv, String.format(
                App.instance.resources.getString(R.string.money_unit_text),
                BigDecimal("${item.reward}")
                    .divide(BigDecimal("1000"), 3, BigDecimal.ROUND_DOWN)
                    .stripTrailingZeros()
                    .toPlainString(),
                0
            )
        )
        holder.setText(R.id.task_already_right_num_tv, "0")
        holder.setText(R.id.task_need_right_num_tv, "/${item.rightNumber}")
        val progressBar = holder.getView<ProgressBar>(R.id.task_progress)
        // Progress is always computed from zero answered, so the bar reads 0; a rightNumber of 0
        // gives NaN, which toInt also turns into 0.
        progressBar.progress = ((0f / item.rightNumber) * 100).toInt()
        val maxTv = holder.getView<TextView>(R.id.task_max_tv)
        val lp = progressBar.layoutParams as ConstraintLayout.LayoutParams
        // Read on every bind; a missing store or a missing key counts as false.
        val isShowMax = MmkvStore.mmkv?.decodeBool("IS_SHOW_TASK_LIST_MAX",false) ?: false
        if (isShowMax){
            maxTv.visibility = View.VISIBLE
            lp.marginStart = holder.itemView.context.resources.getDimension(R.dimen.dp_70).toInt()
        }else{
            maxTv.visibility = View.GONE
            lp.marginStart = holder.itemView.context.resources.getDimension(R.dimen.dp_55).toInt()
        }
        val tvAnswer = holder.getView<TextView>(R.id.task_action_tv)
        val ivComplete = holder.getView<ImageView>(R.id.task_complete_iv)
        val tvLottie = holder.getView<LottieAnimationView>(R.id.task_action_lottie)
        // Status 1 shows the animation, 2 the completed icon and 0 the answer text; any other
        // value leaves the views as the last bind set them.
        when (item.status) {
            1 -> {
                tvAnswer.visibility = View.INVISIBLE
                ivComplete.visibility = View.GONE
                tvLottie.visibility = View.VISIBLE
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
            0 -> {
                tvAnswer.text = App.instance.resources.getString(R.string.task_answer_text)
                tvAnswer.visibility = View.VISIBLE
                tvAnswer.setBackgroundResource(R.drawable.bg_task_answer)
                ivComplete.visibility = View.GONE
                tvLottie.visibility = View.GONE
                tvLottie.cancelAnimation()
            }
            else -> {}
        }
        // Handlers are replaced on each bind and pass the row view and its position to the
        // listener, for the text and for the animation alike.
        tvAnswer.bindClick(TaskAdapterItemClick(this, holder))
        tvLottie.bindClick(TaskAdapterHolderClick(this, holder))
        val cl = holder.getView<ConstraintLayout>(R.id.task_item_root)
        val clLp = cl.layoutParams as RecyclerView.LayoutParams
        // Only the last row gets a dp_15 bottom margin, and the others are reset to 0 so that a
        // recycled former last row loses it.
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
