/*
 * Drives the withdraw screen and reports each outcome to the attached WithdrawView. It fetches
 * payout types through the API client and submits withdrawals through WithdrawRequest. Both paths use a
 * ResultCallback in which a message or error shows the empty state and completion hides loading.
 * The view may be detached at any time, so every call goes through view?.
 */
package cash.withdraw.presenter

import ad.bridge.ThreadSwitchTransformer
import app.model.base.ResultCallback
import app.model.base.ViewRef
import app.model.withdraw.WithdrawPageEntity
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import app.withdraw.WithdrawPayTypeObserver
import app.withdraw.WithdrawRequest
import cash.withdraw.view.WithdrawView

class WithdrawPresenter: ViewRef<WithdrawView>() {
    private val model = WithdrawRequest()

    fun loadWithdrawList() {
        val listener = object : ResultCallback<WithdrawPageEntity> {
            override fun onMessage(message: String?) {
                view?.showEmpty()
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError() {
                view?.showEmpty()
            }

            override fun onSuccess(data: WithdrawPageEntity?) {
                // A null page reaches the view as null.
                view?.showWithdrawList(data)
            }
        }
        // WithdrawPayTypeObserver forwards the stream's results into the listener above, after
        // ThreadSwitchTransformer is applied.
        AdRepository.AdRepositoryHolder.apiHolder.api.getWithdrawTypeList()
            .compose(ThreadSwitchTransformer)
            .subscribe(WithdrawPayTypeObserver(listener))
    }

    fun submitWithdraw(factorId: Int, type: Int, aliCode: String, payType: Int) {
        // With no view attached, it returns before showing loading, so no request is sent.
        view ?: return
        view?.showLoading()
        model.submitWithdraw(factorId, type, aliCode, payType, object : ResultCallback<WithdrawResultEntity> {
            override fun onMessage(message: String?) {
                view?.showEmpty()
                // A null server message is passed on as "unknown".
                view?.onWithdrawFail(message ?: "unknown")
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError() {
                view?.showEmpty()
                // The error path passes an empty reason and hides loading itself, rather than
                // relying on onComplete.
                view?.onWithdrawFail("")
                view?.hideLoading()
            }

            override fun onSuccess(data: WithdrawResultEntity?) {
                view?.onWithdrawResult(data)
            }

        })
    }
}
