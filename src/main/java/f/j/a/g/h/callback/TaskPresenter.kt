/*
 * Holds a TaskView reference through ViewRef and sends the ad eCPM/event report (getTask). The callbacks in
 * this package reach the view through it, so a detached view simply drops their updates.
 */
package f.j.a.g.h.callback

import androidx.collection.ArrayMap
import app.quiz.core.repository.AdRepository
import app.model.base.ResultCallback
import app.model.base.ViewRef
import task.data.observer.TaskObserverMarker
import task.data.observer.TaskRawObserver
import app.module.task.view.TaskView
import ad.bridge.ThreadSwitchTransformer

class TaskPresenter : ViewRef<TaskView>() {
    private val model = TaskObserverMarker()

    /** 发送请求，结果不做处理 */
    fun getTask(map: ArrayMap<String, Any>) {
        // No request is sent while no view is attached.
        if (view == null) return
        // Results pass through TaskRawObserver into EmptyListener, so nothing reaches the view.
        AdRepository.AdRepositoryHolder.apiHolder.api.reportEcpm(map)
            .compose(ThreadSwitchTransformer)
            .subscribe(TaskRawObserver(EmptyListener()))
    }


    /** 不处理任何结果的监听 */
    class EmptyListener : ResultCallback<Any> {
        override fun onMessage(message: String?) {
        }

        override fun onComplete() {
        }

        override fun onError() {
        }

        override fun onSuccess(response: Any?) {
        }
    }
}
