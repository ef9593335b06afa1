/*
 * A dialog action that dismisses its dialog and does nothing else.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DismissOnlyActionAlt(private val dialog: AlertDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
