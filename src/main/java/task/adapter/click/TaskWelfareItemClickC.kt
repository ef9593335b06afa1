/*
 * Forwards a click, when invoked, to the TaskWelfareAdapter's listener with the holder's item view
 * and current position.
 */
package task.adapter.click

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.task.adapter.TaskWelfareAdapter

class TaskWelfareItemClickC(
    private val adapter: TaskWelfareAdapter,
    private val holder: BaseViewHolder
) : () -> Unit
{
    override fun invoke()
    {
        // A null listener skips the call; layoutPosition is read at click time, so later moves are
        // reflected.
        adapter.listener?.onItemClick(
            holder.itemView,
            holder.layoutPosition
        )
    }
}
