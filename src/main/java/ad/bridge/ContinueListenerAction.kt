/*
 * Click action that reports the dialog to listener.onClose, not onAgree, and does not dismiss it.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class ContinueListenerAction(private val listener: WithdrawDialogs.DialogActionListener, val dialog: AlertDialog) :
        Function0<Unit> {
    override fun invoke() {
        listener.onClose(dialog)
    }

}
