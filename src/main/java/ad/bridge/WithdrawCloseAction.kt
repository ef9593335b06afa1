/*
 * A no-argument function object that records the withdraw close event and then dismisses the given
 * dialog.
 */
package ad.bridge

import android.app.Dialog

public class WithdrawCloseAction(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("book_withdraw_close_200")
        dialog.dismiss()
    }
}
