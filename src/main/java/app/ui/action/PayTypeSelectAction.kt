/*
 * Reports a pay-type row selection through the adapter's item listener, reading the holder's
 * position only when invoked. It does nothing if no listener is set.
 */
package app.ui.action

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.cash.adapter.WithdrawPayTypeAdapter

class PayTypeSelectAction(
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
