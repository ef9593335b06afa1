/*
 * Tap on a question card's "load failed, retry" panel: tells the VideoAdapter's retry listener
 * (the home screen) which card to load again, by the card's position at tap time.
 */
package app.home.adapter.listeners

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.home.adapter.VideoAdapter

class VideoRetryClickListener(
    private val adapter: VideoAdapter,
    private val holder: BaseViewHolder
) : () -> Unit {
    override fun invoke() {
        adapter.videoRetryListener?.onRetry(holder.layoutPosition)
    }
}
