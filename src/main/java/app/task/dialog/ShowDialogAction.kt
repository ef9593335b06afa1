/*
 * Is a callable that shows IngotWithdrawDialog on the fragment's host activity, and does nothing
 * when no activity is attached.
 */
package app.task.dialog

import app.lottery.dialog.IngotWithdrawDialog
import com.pelvirio.wswdw.module.task.ui.TaskFragment

class ShowDialogAction(private val taskFragment: TaskFragment) : () -> Unit {
    override fun invoke() {
        val activity = taskFragment.hostActivity
        if (activity != null) IngotWithdrawDialog.create(activity).show()
    }
}
