/*
 * A dialog action that only dismisses the dialog it was given.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DismissOnlyAction(private val dialog: AlertDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
