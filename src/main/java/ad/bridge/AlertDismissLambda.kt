/*
 * When invoked, dismisses the stored AlertDialog first and then calls the callback's onCancel.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class AlertDismissLambda(
    private val alertDialog: AlertDialog,
    private val listener: WithdrawDialogs.ResultCallback
) : () -> Unit {
    override fun invoke() {
        alertDialog.dismiss()
        listener.onCancel()
    }
}
