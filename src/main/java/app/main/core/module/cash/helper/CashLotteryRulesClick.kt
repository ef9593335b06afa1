/*
 * "抽奖规则" on the cash tab: shows the lottery rules in the general guide dialog (WithdrawDialogs.showGuideDialog);
 * its button closes it.
 */
package app.main.core.module.cash.helper

import android.app.Dialog
import android.view.View
import ad.bridge.WithdrawDialogs
import com.pelvirio.wswdw.module.cash.ui.CashFragment
import com.shuke.cyyhja.R

class CashLotteryRulesClick(private val fragment: CashFragment) : View.OnClickListener, WithdrawDialogs.DialogListener {
    override fun onClick(v: View?) {
        WithdrawDialogs.showGuideDialog(fragment.requireContext(), fragment.getString(R.string.cash_lottery_rules_content),
            fragment.getString(R.string.cash_rules_agree_text), this, null)
    }

    override fun onAgree(dialog: Dialog) {
        dialog.dismiss()
    }
}
