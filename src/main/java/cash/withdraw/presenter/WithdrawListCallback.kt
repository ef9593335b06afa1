/*
 * Sends the outcome of a paged list request to the presenter's view. A message and an error both
 * show the empty state, completion hides loading, and success passes the page's list on.
 */
package cash.withdraw.presenter

import app.home.model.entity.PageEntity
import app.model.base.ResultCallback

class WithdrawListCallback(val presenter: WithdrawListPresenter): ResultCallback {
    override fun onMessage(message: String?) {
        presenter.getView()?.showEmpty()
    }

    override fun onComplete() {
        presenter.getView()?.hideLoading()
    }

    override fun onError() {
        presenter.getView()?.showEmpty()
    }

    override fun onSuccess(data: Any?) {
        // This is a nullable cast, so null data reaches the view as a null list.
        val listBean = data as PageEntity?
        presenter?.let { presenterItem ->
            presenterItem.getView()?.showCashRecords(listBean?.list)
        }
    }
}
