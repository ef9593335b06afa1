/*
 * Sends header images one per tick toward the top ingot icon, walking an index shared with the
 * caller, and clears the header when the timer finishes.
 */
package app.task.dialog

import android.widget.ImageView
import app.common.CountdownTimer
import ad.bridge.RedPacketAnimator
import com.pelvirio.wswdw.module.task.ui.NewTaskFragment
import kotlin.jvm.internal.Ref

class IngotCountdownTimer(
    private val childIndex: Ref.IntRef,
    private val fragment: NewTaskFragment
) : CountdownTimer(2300, 110) {
    override fun onFinish() {
        fragment.binding.ingotFl.removeAllViews()
    }

    /** 每次从当前下标的子视图开始，依次飞向顶部元宝图标 */
    override fun onTick(millisUntilFinished: Long) {
        // Below zero, ticks do nothing; a start value of 2 animates children 2, 1 and 0. The index
        // must name an existing ImageView child.
        if (childIndex.element >= 0) {
            val child = fragment.binding.ingotFl.getChildAt(childIndex.element)
            RedPacketAnimator.flyToTarget(
                child as ImageView,
                fragment.binding.taskTopIngotIv
            )
            childIndex.element--
        }
    }
}
