/*
 * Sends the outcome of a paged list request to the presenter's view. A message and an error both
 * show the empty state, completion hides loading, and success passes the page's list on.
 */
package cash.withdraw.presenter

import app.home.model.entity.PageEntity
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawRecordEntity

class WithdrawListCallback(val presenter: WithdrawListPresenter): ResultCallback<PageEntity<WithdrawRecordEntity>> {
    override fun onMessage(message: String?) {
        presenter.view?.showEmpty()
    }

    override fun onComplete() {
        presenter.view?.hideLoading()
    }

    override fun onError() {
        presenter.view?.showEmpty()
    }

    override fun onSuccess(data: PageEntity<WithdrawRecordEntity>?) {
        // A page without data leaves the list as it is.
        data?.let { presenter.view?.showCashRecords(it.list) }
    }
}
