/*
 * A function object that, when invoked, hands its stored Dialog to the listener's onClose without
 * dismissing it.
 */
package ad.bridge

import android.app.Dialog

class DialogShowLambda(
    private val listener: WithdrawDialogs.DialogNextListener,
    private val mDialog: Dialog
) : () -> Unit {
    override fun invoke() {
        listener.onClose(mDialog)
    }
}
