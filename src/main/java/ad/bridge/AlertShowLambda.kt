/*
 * A no-argument function object that passes its stored AlertDialog to the callback's onConfirm
 * without dismissing it.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class AlertShowLambda(
    private val listener: WithdrawDialogs.ResultCallback,
    private val alertDialog: AlertDialog
) : () -> Unit {
    override fun invoke() {
        listener.onConfirm(alertDialog)
    }
}
