/*
 * On confirm, closes the daily lottery dialog and then the guide dialog that invoked it.
 */
package app.lottery.dialog

import android.app.Dialog
import ad.bridge.WithdrawDialogs

class DismissBothListener(private val dialog: DailyLotteryDialog): WithdrawDialogs.DialogListener {
    override fun onAgree(parent: Dialog) {
        dialog.dismiss()
        parent.dismiss()
    }

}
