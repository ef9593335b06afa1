/*
 * Closes the confirmation dialog that was agreed to, then the sign-in dialog behind it.
 */
package app.ads.splash

import android.app.Dialog
import ad.bridge.WithdrawDialogs
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog

class SignInDismissListener(
    private val dialog: AlipaySignInDialog,
) : WithdrawDialogs.DialogListener {

    override fun onAgree(agreedDialog: Dialog) {
        agreedDialog.dismiss()
        dialog.dismiss()
    }
}
