/*
 * A function object that, when invoked, passes its stored AlertDialog to the listener's onAgree
 * without dismissing it.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class AlertPresentLambda(
    private val listener: WithdrawDialogs.DialogListener,
    private val alertDialog: AlertDialog
): () -> Unit {
    override fun invoke() {
        listener.onAgree(alertDialog)
    }
}
