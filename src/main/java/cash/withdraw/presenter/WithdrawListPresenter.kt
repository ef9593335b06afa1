/*
 * Presenter bound to a CashListView through ViewRef, holding its own WithdrawRequest model.
 */
package cash.withdraw.presenter

import app.model.base.ViewRef
import app.withdraw.WithdrawRequest
import cash.withdraw.view.CashListView

class WithdrawListPresenter: ViewRef<CashListView>() {
    private val model = WithdrawRequest()
}
