/*
 * Handles a tap on one answer choice inside a video item's answer list. The listener closes over
 * the VideoEntity, its guide-hand image, both adapters and the outer holder. On the first tap it
 * hides the guide hand and marks the item correct (1) or wrong (2) by comparing the tapped
 * position with the item's answer. It then refreshes the answer row, reports the result to
 * VideoAdapter's answerListener with the outer item's layout position and fills the idiom grid.
 */
package app.home.adapter.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvirio.wswdw.App;
import com.pelvirio.wswdw.module.home.adapter.AnswerAdapter;
import com.pelvirio.wswdw.module.home.adapter.IdiomAdapter;
import com.pelvirio.wswdw.module.home.adapter.VideoAdapter;
import com.shuke.cyyhja.R;

import app.home.model.entity.VideoEntity;

import ad.bridge.ToastUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class AnswerItemClickListener  implements OnItemClickListener {
    public final VideoEntity item;
    public final ImageView guideHandView;
    public final AnswerAdapter answerAdapter;
    public final VideoAdapter videoAdapter;
    public final BaseViewHolder holder;


    public AnswerItemClickListener(VideoEntity item, ImageView guideHandView, AnswerAdapter answerAdapter, VideoAdapter videoAdapter, BaseViewHolder holder){
        this.item = item;
        this.guideHandView = guideHandView;
        this.answerAdapter = answerAdapter;
        this.videoAdapter = videoAdapter;
        this.holder = holder;
    }
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        VideoEntity item = this.item;
        ImageView iv = this.guideHandView;
        AnswerAdapter answerAdapter = this.answerAdapter;
        VideoAdapter videoAdapter = this.videoAdapter;
        RecyclerView.ViewHolder viewHolder = this.holder;

        // Status 0 means unanswered; any later tap only shows the answered hint, so each item can
        // be answered once.
        if (item.getAnswerStatus() == 0) {
            iv.setVisibility(8);
            if (item.getAnswer() == position) {
                item.setAnswerStatus(1);
                int n = item.getAnswer();
                // Cleared before the refresh so that the rebind of the correct row sees it; e.g.
                // answer 2 tapped at position 2 gives status 1 and refreshes row 2.
                answerAdapter.setShowRedPacket(false);
                answerAdapter.notifyItemChanged(n);
                VideoAdapter.OnAnswerListener onAnswerListener = videoAdapter.answerListener;
                if (onAnswerListener != null) {
                    int n2 = viewHolder.getLayoutPosition();
                    onAnswerListener.onAnswer(n2, true);
                }
            } else {
                item.setAnswerStatus(2);
                VideoAdapter.OnAnswerListener onAnswerListener = videoAdapter.answerListener;
                if (onAnswerListener != null) {
                    int n2 = viewHolder.getLayoutPosition();
                    onAnswerListener.onAnswer(n2, false);
                }
                // Refreshes the tapped wrong row; e.g. answer 2 tapped at position 1 sets status
                // 2, reports false and refreshes row 1.
                answerAdapter.notifyItemChanged(position);
            }
            // The idiom grid fills its blank with the right answer, as VideoAdapter binds an answered card.
            ((IdiomAdapter) ((RecyclerView) holder.getView(R.id.idiom_rv)).getAdapter())
                    .update(item.getTopics().get(item.getAnswer()), item.getAnswerStatus() == 1);
        } else {
            String string = App.companion.getInstance().getResources().getString(R.string.answered_hint_text);
            ToastUtils.INSTANCE.showToast(string, 0);
        }
    }
}
