/*
 * Binds the answer choices of one VideoEntity, whose topics strings are the rows. Each row's
 * position is compared with the index in videoEntity.answer to choose its background and icon, and
 * answerStatus picks the phase. showRedPacket and answerStatus are read on every bind, so a change
 * shows only on rows bound afterwards.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuke.cyyhja.R

import app.home.model.entity.VideoEntity

class AnswerAdapter(id: Int, private val videoEntity: VideoEntity) :
    BaseQuickAdapter<String, BaseViewHolder>(id, videoEntity.topics) {

    var showRedPacket: Boolean = false

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.answer_tv, item)
        val answerIv = holder.getView<ImageView>(R.id.answer_iv)
        val answerRedPackageIv = holder.getView<ImageView>(R.id.answer_red_package_iv)
        // The red packet appears on the row at the answer index only while showRedPacket is true;
        // every other case hides it so recycled rows do not carry it over.
        if (showRedPacket && videoEntity.answer == holder.layoutPosition) {
            answerRedPackageIv.visibility = View.VISIBLE
        } else {
            answerRedPackageIv.visibility = View.GONE
        }
        val answerCl = holder.getView<ConstraintLayout>(R.id.answer_cl)
        when (videoEntity.answerStatus) {
            //!!未知
            0 -> {
                answerCl.setBackgroundResource(R.drawable.bg_answer_btn)
                answerIv.visibility = View.GONE
            }
            //!!回答正确
            1 -> {
                if (videoEntity.answer == holder.layoutPosition) {
                    answerCl.setBackgroundResource(R.drawable.bg_answer_right)
                    answerIv.setImageResource(R.drawable.ic_answer_right)
                    answerIv.visibility = View.VISIBLE
                } else {
                    answerCl.setBackgroundResource(R.drawable.bg_answer_btn)
                    answerIv.visibility = View.GONE
                }
            }
            //!!回答错误
            2 -> {
                // With status 2, every row except the answer index is marked wrong and that row
                // stays plain: with answer = 2 and four rows, rows 0, 1 and 3 show the wrong icon.
                if (videoEntity.answer != holder.layoutPosition) {
                    answerCl.setBackgroundResource(R.drawable.bg_answer_wrong)
                    answerIv.setImageResource(R.drawable.ic_answer_wrong)
                    answerIv.visibility = View.VISIBLE
                } else {
                    answerCl.setBackgroundResource(R.drawable.bg_answer_btn)
                    answerIv.visibility = View.GONE
                }
            }
        }
    }
}
