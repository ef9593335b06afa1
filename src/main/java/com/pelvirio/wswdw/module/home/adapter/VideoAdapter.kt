/*
 * Binds each VideoEntity to one video card: it loads the cover image, fills the question text,
 * builds a fresh answer list for the item, wires the answer and retry click handlers, shows the
 * retry panel for failed videos, places the guide hand by answer index and draws the question's
 * idiom grid (IdiomAdapter), filled in with the right answer once answered. The adapter passes
 * itself and the holder to AnswerItemClickListener and VideoRetryClickListener. The answerListener
 * and videoRetryListener fields are public, so those listener objects can reach them.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.home.adapter.listeners.AnswerItemClickListener
import app.home.adapter.listeners.VideoRetryClickListener
import app.home.model.entity.VideoEntity
import com.bumptech.glide.Glide
import common.ui.view.ext.bindClick
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

class VideoAdapter : BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.adapter_video, null) {
    /**
     * Plain Java field, null until setOnAnswerListener or a direct assignment sets it.
     */
    @JvmField
    var answerListener: OnAnswerListener? = null
    @JvmField
    var videoRetryListener: OnVideoRetryListener? = null
    override fun convert(holder: BaseViewHolder, item: VideoEntity) {
        //加载封面图
        val coverView: ImageView = holder.getView(R.id.iv_cover)
        Glide.with(coverView).load(item.coverUrl).into(coverView)
        val question = String.format(App.instance.resources.getString(R.string.home_question_text), item.question)
        holder.setText(R.id.question_tv, question)
        val context = holder.itemView.context
        // A new layout manager is created on every bind because a RecyclerView cannot share one
        // with another list.
        val layoutManager = VideoLayoutManager(context)
        val guideHandIv: ImageView = holder.getView(R.id.guide_hand_iv)
        val answerRv: RecyclerView = holder.getView(R.id.answer_rv)
        answerRv.isNestedScrollingEnabled = false

        //答案列表适配器
        val answerAdapter = AnswerAdapter(R.layout.adapter_answer, item)
        answerRv.adapter = answerAdapter
        answerRv.layoutManager = layoutManager
        //局部刷新
        val itemAnimator = answerRv.itemAnimator
        // Turning off change animations lets a single answer row redraw in place without a
        // cross-fade.
        if(itemAnimator is SimpleItemAnimator){
            itemAnimator.supportsChangeAnimations = false
        }
        //点击答案后逻辑
        answerAdapter.setOnItemClickListener(AnswerItemClickListener(item, guideHandIv, answerAdapter, this,holder))
        // The tag holds an attach listener from an earlier bind, and it is detached before this
        // view is reused for another item.
        if (holder.itemView.tag != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
        }

        //视频加载失败处理
        val videoRetryLl: LinearLayout = holder.getView(R.id.video_retry_ll)
        //视频加载中
        val videoLoadLl: LinearLayout = holder.getView(R.id.video_load_ll)

        //转圈LottieAnimationView
        val videoLoadLottie: LottieAnimationView = holder.getView(R.id.video_load_lottie)
        // Status 2 shows the retry panel and hides the loading panel. Other statuses hide the
        // retry panel and show the loading panel on this recycled view.
        if (item.videoStatus == 2) {
            videoRetryLl.visibility = View.VISIBLE
            videoLoadLl.visibility = View.GONE
            videoLoadLottie.cancelAnimation()
            //点击重试按钮
            videoRetryLl.bindClick(VideoRetryClickListener(this,holder))

        } else {
            videoRetryLl.visibility = View.GONE
            videoLoadLl.visibility = View.VISIBLE
            videoLoadLottie.playAnimation()
        }

        //确定引导手的位置
        val guideHandIvParam = guideHandIv.layoutParams as ConstraintLayout.LayoutParams
        // Answer 0 gets a top margin of dp_20 and answer 1 gets dp_85. getDimension returns
        // pixels, and toInt truncates them. Other answer values keep the current margins.
        if (item.answer == 0) {
            guideHandIvParam.setMargins(0, context.resources.getDimension(R.dimen.dp_20).toInt(), 0, 0)
        } else if (item.answer == 1) {
            guideHandIvParam.setMargins(0, context.resources.getDimension(R.dimen.dp_85).toInt(), 0, 0)
        }
        guideHandIv.layoutParams = guideHandIvParam
        // The guide hand points only at a card not yet answered.
        guideHandIv.visibility = if (item.answerStatus == 0) View.VISIBLE else View.GONE
        //成语格子：题面逐字一格，"?" 为待填的字；答过之后填上正确答案并标出对错
        val idiomRv: RecyclerView = holder.getView(R.id.idiom_rv)
        val cells = ArrayList(item.question.map { it.toString() })
        idiomRv.layoutManager = GridLayoutManager(context, maxOf(cells.size, 1))
        val idiomAdapter = IdiomAdapter(R.layout.adapter_idiom, cells)
        idiomRv.adapter = idiomAdapter
        if (item.answerStatus != 0) {
            idiomAdapter.update(item.topics[item.answer], item.answerStatus == 1)
        }
    }

    /** 视频加载失败的重试回调接口  */
    interface OnVideoRetryListener {
        fun onRetry(position: Int)
    }

    fun setOnVideoRetryListener(listener: OnVideoRetryListener) {
        this.videoRetryListener = listener
    }

    /** 选择答案的回调接口  */
    interface OnAnswerListener {
        /**
         * isCorrect reports whether the chosen answer was right.
         */
        fun onAnswer(position: Int, isCorrect: Boolean)
    }

    fun setOnAnswerListener(listener: OnAnswerListener) {
        this.answerListener = listener
    }


}
