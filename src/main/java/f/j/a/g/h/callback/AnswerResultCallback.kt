/*
 * Turns request outcomes into calls on the presenter's view, skipping each call while no view is
 * attached; success renders a TaskSignRespEntity.
 */
package f.j.a.g.h.callback

import app.model.base.ResultCallback
import app.task.entity.TaskSignRespEntity

class AnswerResultCallback(private val presenter: TaskPresenter) : ResultCallback<Any> {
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
        val result = response as TaskSignRespEntity
        presenter.view?.renderTaskData(result)
    }
}
