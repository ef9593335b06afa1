/*
 * Forwards an agree action to the home fragment as a dialog-closed event with code 3, passing
 * along the agreed dialog.
 */
package app.ads.splash

import android.app.Dialog
import ad.bridge.WithdrawDialogs
import com.pelvirio.wswdw.module.home.ui.HomeFragment

class DialogClosedListener(
    private val fragment: HomeFragment,
) : WithdrawDialogs.DialogListener {

    override fun onAgree(agreedDialog: Dialog) {
        fragment.handleDialogClosed(3, agreedDialog)
    }
}
