/*
 * Prompt listener whose close action dismisses the prompt and then the ingot dialog; agree does
 * nothing.
 */
package app.lottery.dialog

import android.app.Dialog
import ad.bridge.WithdrawDialogs

class DismissOnConfirm(private val dialog: IngotWithdrawDialog):
    WithdrawDialogs.DialogActionListener {
    override fun onClose(parent: Dialog) {
        parent.dismiss()
        dialog.dismiss()
    }

    override fun onAgree(parent: Dialog) {
    }

}
