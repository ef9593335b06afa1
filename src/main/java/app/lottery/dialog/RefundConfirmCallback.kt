/*
 * Close handler for the refund prompt: updates the user's ingot from the withdraw result first,
 * then dismisses the prompt and the ingot dialog; agree does nothing.
 */
package app.lottery.dialog

import android.app.Dialog
import ad.bridge.WithdrawDialogs
import app.model.withdraw.WithdrawResultEntity

class RefundConfirmCallback(
    private val dialog: IngotWithdrawDialog,
    private val result: WithdrawResultEntity
) : WithdrawDialogs.DialogActionListener {
    override fun onClose(parent: Dialog) {
        IngotWithdrawDialog.updateUserIngot( dialog, result)
        parent.dismiss()
        dialog.dismiss()
    }

    override fun onAgree(parent: Dialog) {
    }

}
