/*
 * Maps request outcomes to the presenter's view: failures show the retry screen, completion shows
 * loading, and success passes a TaskReceiveRewardEntity to onBalanceLoaded.
 */
package f.j.a.g.h.callback

import app.model.base.ResultCallback
import app.task.entity.TaskReceiveRewardEntity

class CashResultCallback(private val presenter: TaskPresenter) : ResultCallback<Any> {

    /** 错误时展示重试界面 */
    override fun onMessage(message: String?) {
        presenter.view?.showRetryView()
    }

    override fun onComplete() {
        presenter.view?.showLoading()
    }

    /** 出错时也展示重试界面 */
    override fun onError() {
        presenter.view?.showRetryView()
    }

    /** 成功后交给界面处理返回数据 */
    override fun onSuccess(response: Any?) {
        // Throws on a null or mismatched response.
        val data = response as TaskReceiveRewardEntity
        presenter.view?.onBalanceLoaded(data)
    }

}
