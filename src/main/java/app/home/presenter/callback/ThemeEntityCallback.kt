/*
 * Forwards a withdraw page result to the presenter's view, if one is attached. Success shows the
 * lottery page, messages and errors show the empty state, and completion calls showLoading.
 */
package app.home.presenter.callback

import app.lottery.entity.WithdrawPageEntity
import app.model.base.ResultCallback

class ThemeEntityCallback(private val presenter: HomePresenter) : ResultCallback<Any> {

    override fun onSuccess(data: Any) {
        // Any data that is not a WithdrawPageEntity throws ClassCastException.
        val record = data as WithdrawPageEntity
        presenter.getView()?.showLotteryPage(record)
    }

    override fun onMessage(msg: String) {
        presenter.getView()?.showEmpty()
    }

    override fun onError() {
        presenter.getView()?.showEmpty()
    }

    override fun onComplete() {
        presenter.getView()?.showLoading()
    }

}
