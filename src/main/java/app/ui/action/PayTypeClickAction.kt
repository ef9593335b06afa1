/*
 * Forwards a pay-type row click to the adapter's item listener with the row view and its position.
 * It does nothing when no listener is set.
 */
package app.ui.action

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.cash.adapter.WithdrawPayTypeAdapter

class PayTypeClickAction(
    private val adapter: WithdrawPayTypeAdapter,
    private val holder: BaseViewHolder
) : () -> Unit {

    override fun invoke() {
        val listener = adapter.itemListener
        if (listener != null) {
            listener.onItemClick(holder.itemView, holder.layoutPosition)
        }
    }
}
