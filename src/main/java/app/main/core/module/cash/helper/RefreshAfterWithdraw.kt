/*
 * Runs when the withdraw result dialog is closed with its X: stores the balance the server returned and redraws
 * the cash tab (CashFragment.updateBalance), as the dialog's buttons do.
 */
package app.main.core.module.cash.helper

import app.model.withdraw.WithdrawResultEntity
import com.pelvirio.wswdw.module.cash.ui.CashFragment

class RefreshAfterWithdraw(private val fragment: CashFragment, private val result: WithdrawResultEntity) : Runnable {
    override fun run() {
        fragment.updateBalance(result.balance)
    }
}
