/*
 * A dialog action that dismisses the dialog first, then runs the supplied exit task.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DismissAndExitAction2(
    private val dialog: AlertDialog,
    private val exit: Runnable
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        exit.run()
    }
}
