/*
 * Click action that only dismisses the given dialog and triggers no callback.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DismissAction(val dialog: AlertDialog) :
        Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }

}
