/*
 * What WithdrawPresenter reports to the cash tab: the withdraw page (options, pay types, rules data) and the
 * result or failure of a withdraw. The cash tab has no empty view, so showEmpty does nothing by default.
 */
package cash.withdraw.view

import app.model.base.BaseView
import app.model.withdraw.WithdrawPageEntity
import app.model.withdraw.WithdrawResultEntity

interface WithdrawView : BaseView {
    fun showWithdrawList(i: WithdrawPageEntity?)
    fun onWithdrawResult(n1: WithdrawResultEntity?)
    fun onWithdrawFail(reason: String)
    override fun showEmpty() {}
}
