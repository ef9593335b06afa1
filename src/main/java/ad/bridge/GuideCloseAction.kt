/*
 * Click action that passes the dialog to listener.onAgree, leaving dismissal to the listener.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class GuideCloseAction(private val listener: WithdrawDialogs.DialogListener, private val dialog: AlertDialog) :
        Function0<Unit> {
    override fun invoke() {
        listener.onAgree(dialog)
    }

}
