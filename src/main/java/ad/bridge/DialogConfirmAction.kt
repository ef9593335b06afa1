/*
 * When invoked, hands its AlertDialog to the listener's onAgree and does not dismiss it itself.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DialogConfirmAction(
    private val listener: WithdrawDialogs.DialogListener,
    private val dialog: AlertDialog
) : () -> Unit {
    override fun invoke() {
        listener.onAgree(dialog)
    }
}
