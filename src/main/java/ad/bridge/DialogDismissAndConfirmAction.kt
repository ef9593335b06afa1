/*
 * Calls onConfirm first and only then dismisses, so the callback receives the dialog while it is
 * still showing.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DialogDismissAndConfirmAction(
    private val listener: WithdrawDialogs.ResultCallback,
    private val dialog: AlertDialog
) : () -> Unit {
    override fun invoke() {
        listener.onConfirm(dialog)
        dialog.dismiss()
    }
}
