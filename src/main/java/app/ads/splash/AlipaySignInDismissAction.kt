/*
 * Dismisses the sign-in dialog when invoked, serving as a no-argument function callback.
 */
package app.ads.splash

import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog

/**
 * 支付宝签到关闭
 */
class AlipaySignInDismissAction(
    private val dialog: AlipaySignInDialog
) : () -> Unit {

    override operator fun invoke() {
        dialog.dismiss()
    }
}
