/*
 * On agree, logs the close event with AnalyticsTracker and dismisses the dialog.
 */
package app.task.dialog

import ad.bridge.AnalyticsTracker
import ad.bridge.WithdrawDialogs
import android.app.Dialog

class WithdrawDialogCloseListener  : WithdrawDialogs.DialogListener {
    override fun onAgree(dialog: Dialog) {
        AnalyticsTracker.trackEvent("withdrawal_wechat_close_200")
        dialog.dismiss()
    }
}
