/*
 * Skips the chooser. It ignores the current type and the type list, and submits the withdrawal at
 * once with type 1, an empty auth code and payType 1.
 */
package app.cash.withdraw

import androidx.fragment.app.FragmentActivity
import app.model.withdraw.WithdrawPayTypeEntity
import cash.withdraw.presenter.WithdrawPresenter

class DirectPayLauncher : PayTypeDialogContract {

    override fun showPayTypeDialog(
        activity: FragmentActivity,
        presenter: WithdrawPresenter,
        factorId: Int,
        currentType: Int,
        types: ArrayList<WithdrawPayTypeEntity>?
    ) {
        presenter.submitWithdraw(factorId, 1, "", 1)
    }
}
