/*
 * Uses the same routing as the other presenter callbacks, except that success casts the response
 * to TaskRespEntity and hands it to onEmptyData.
 */
package f.j.a.g.h.callback

import app.model.base.ResultCallback
import app.task.entity.TaskRespEntity

class SubmitResultCallback(private val presenter: TaskPresenter) : ResultCallback<Any> {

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

    /** 正常返回后刷新数据 */
    override fun onSuccess(response: Any?) {
        // A null or differently typed response makes this cast throw.
        val data = response as TaskRespEntity
        presenter.view?.onEmptyData(data)
    }

}
