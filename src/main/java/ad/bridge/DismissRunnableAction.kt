/*
 * Click action that dismisses the dialog, then runs the runnable if one was given.
 */
package ad.bridge

import androidx.appcompat.app.AlertDialog

class DismissRunnableAction(val dialog: AlertDialog, private val runnable: Runnable?) :
        Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        runnable?.run()
    }

}
