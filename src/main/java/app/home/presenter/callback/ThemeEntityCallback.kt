/*
 * Forwards a withdraw page result to the presenter's view, if one is attached. Success shows the
 * lottery page, messages and errors show the empty state, and completion calls showLoading.
 */
package app.home.presenter.callback

import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.model.base.ResultCallback

class ThemeEntityCallback(private val presenter: HomePresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // Any data that is not a LargeWithdrawPageEntity throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val record = data as LargeWithdrawPageEntity<LargeWithdrawEntity>
        presenter.view?.showLotteryPage(record)
    }

    override fun onMessage(msg: String?) {
        presenter.view?.showEmpty()
    }

    override fun onError() {
        presenter.view?.showEmpty()
    }

    override fun onComplete() {
        presenter.view?.showLoading()
    }

}
