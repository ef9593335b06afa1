/*
 * Abstracts how a withdrawal's payout type is chosen. An implementation gets the activity,
 * presenter, factor id, current type and available types.
 */
package app.cash.withdraw

import androidx.fragment.app.FragmentActivity
import app.model.withdraw.WithdrawPayTypeEntity
import cash.withdraw.presenter.WithdrawPresenter

interface PayTypeDialogContract {
    fun showPayTypeDialog(
        activity: FragmentActivity,
        presenter: WithdrawPresenter,
        factorId: Int,
        currentType: Int,
        types: ArrayList<WithdrawPayTypeEntity>?
    )
}
