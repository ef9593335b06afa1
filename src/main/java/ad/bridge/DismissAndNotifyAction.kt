/*
 * A dialog action that first tells the result callback the user cancelled, then dismisses the
 * dialog.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DismissAndNotifyAction(
    private val listener: WithdrawDialogs.ResultCallback,
    private val dialog: AlertDialog
) : Function0<Unit> {
    override fun invoke() {
        listener.onCancel()
        dialog.dismiss()
    }
}
