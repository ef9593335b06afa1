/*
 * What the withdraw record request reports to CashListActivity: the records of a page, and the loading state.
 */
package cash.withdraw.view

import app.model.base.BaseView
import app.model.withdraw.WithdrawRecordEntity

interface CashListView : BaseView {
    fun showCashRecords(cashRecordEntities: ArrayList<WithdrawRecordEntity>)
    fun showLoading2()
}
