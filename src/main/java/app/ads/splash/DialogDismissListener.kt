/*
 * Agree handler that closes the prompt first and then the red package dialog beneath it.
 */
package app.ads.splash

import android.app.Dialog
import ad.bridge.WithdrawDialogs

/**
 * onAgree 时关闭当前弹窗，并关闭红包弹窗。
 */
class DialogDismissListener(private val owner: AlipayRedPackageDialog) : WithdrawDialogs.DialogListener {
    override fun onAgree(d: Dialog) {
        d.dismiss()
        owner.dismiss()
    }
}
