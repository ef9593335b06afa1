/*
 * Adapts a click into a call on the TaskAdapter's item listener, passing the holder's view and
 * position.
 */
package task.adapter.click

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.module.task.adapter.TaskAdapter

class TaskAdapterItemClick(
    private val adapter: TaskAdapter,
    private val holder: BaseViewHolder
) : () -> Unit
{
    override fun invoke()
    {
        // Position is read when clicked, not when built; a null listener makes the click do
        // nothing.
        adapter.itemClickListener?.onItemClick(
            holder.itemView,
            holder.layoutPosition
        )
    }
}
