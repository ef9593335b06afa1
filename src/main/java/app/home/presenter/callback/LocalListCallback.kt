/*
 * Delivers a list loaded from local storage to the presenter's view and logs it first. Messages
 * and errors show the empty state, and completion calls showLoading.
 */
package app.home.presenter.callback

import ad.bridge.AppLogger
import app.home.model.entity.AnswerEntity
import app.model.base.ResultCallback

class LocalListCallback(private val presenter: HomePresenter) : ResultCallback<Any?> {

    override fun onSuccess(data: Any?) {
        // The element type is not checked, so any List passes, while non-List data throws
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val records = data as List<AnswerEntity>
        AppLogger.info("getAnswerListFromLocal==> $records")
        presenter.view?.showRecords(records)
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
