/*
 * Forwards a click, when invoked, to the TaskAdapter's itemClickListener with the holder's item
 * view and position.
 */
package task.adapter.click

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.task.adapter.TaskAdapter

class TaskAdapterHolderClick(
    private val adapter: TaskAdapter,
    private val holder: BaseViewHolder
) : () -> Unit
{
    override fun invoke()
    {
        // A null listener skips the call; layoutPosition is read at click time, so later moves are
        // reflected.
        adapter.itemClickListener?.onItemClick(
            holder.itemView,
            holder.layoutPosition
        )
    }
}
