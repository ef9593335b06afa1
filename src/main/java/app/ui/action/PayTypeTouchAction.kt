/*
 * Sends a touch on a pay-type row to the adapter's item listener, with the row view and its layout
 * position. It does nothing without a listener.
 */
package app.ui.action

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.cash.adapter.WithdrawPayTypeAdapter

class PayTypeTouchAction(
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
