/*
 * When invoked, dismisses the dialog and then runs the exit action, in that order.
 */
package ad.bridge

class DismissAndExitAction(
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val exit: java.lang.Runnable
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        exit.run()
    }
}
