/*
 * When invoked, passes its dialog to the listener's onAgree and does not dismiss it.
 */
package ad.bridge

import android.app.Dialog

class DialogDismissAction(
    private val listener: WithdrawDialogs.DialogListener,
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        listener.onAgree(dialog)
    }
}
