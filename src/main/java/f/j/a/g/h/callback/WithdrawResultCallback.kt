/*
 * Works like the retry-based callbacks, except that a message or error shows the empty state;
 * success passes a TaskReceiveRewardEntity to onBalanceUpdated.
 */
package f.j.a.g.h.callback

import app.model.base.ResultCallback
import app.task.entity.TaskReceiveRewardEntity

class WithdrawResultCallback(private val presenter: TaskPresenter) : ResultCallback<Any> {
    /** 错误时展示空界面 */
    override fun onMessage(message: String?) {
        presenter.view?.showEmpty()
    }

    override fun onComplete() {
        presenter.view?.showLoading()
    }

    /** 出错时也展示空界面 */
    override fun onError() {
        presenter.view?.showEmpty()
    }

    /** 成功后刷新余额 */
    override fun onSuccess(response: Any?) {
        // Throws if the response is null or another type.
        val data = response as TaskReceiveRewardEntity
        presenter.view?.onBalanceUpdated(data)
    }
}
