/*
 * When invoked, dismisses the stored Dialog and only then calls the listener's next.
 */
package ad.bridge

import android.app.Dialog

class DialogDismissLambda(
    private val alertDialog: Dialog,
    private val listener: WithdrawDialogs.DialogNextListener
) : () -> Unit {
    override fun invoke() {
        alertDialog.dismiss()
        listener.next()
    }
}
