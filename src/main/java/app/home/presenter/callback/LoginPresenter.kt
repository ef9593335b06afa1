/*
 * Runs user account requests for a UserActionView. Each method returns at once when no view is
 * attached. Otherwise it calls hideLoading, builds an inline ResultCallback and subscribes a
 * wrapping observer to an AdRepository api call. A non-null UserEntity reaches the view on
 * success. A null result, a message or an error shows the empty state, and completion calls
 * showLoading. Every view call goes through getView(), so a view detached in the meantime is
 * skipped.
 */
package app.home.presenter.callback

import ad.bridge.ThreadSwitchTransformer
import app.model.base.ResultCallback
import app.model.base.ViewRef
import app.quiz.core.repository.AdRepository
import app.quiz.data.AccountHaltRepository
import app.quiz.data.LoginMapper
import app.quiz.data.LoginObserver
import app.quiz.data.UserInfoObserver
import app.withdraw.view.UserActionView
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter : ViewRef<UserActionView>() {

    val model = AccountHaltRepository()

    /**
     * isHide is passed unchanged to getUserInfo. ThreadSwitchTransformer sets the threads, and
     * UserInfoObserver turns the stream's events into calls on the listener.
     */
    fun requestUserInfo(isHide: Boolean) {
        // With no view attached there is nothing to update, so no request is sent.
        if (getView() == null) {
            return
        }
        getView()?.hideLoading()
        val listener = object : ResultCallback<Any?> {
            override fun onSuccess(obj: Any?) {
                // A null UserEntity is routed through onError, so the view cannot tell it apart
                // from a failed request.
                val record = obj as UserEntity?
                if (record != null) {
                    getView()?.updateUser(record)
                } else {
                    onError()
                }
            }

            override fun onMessage(message: String?) {
                getView()?.showEmpty()
            }

            override fun onError() {
                getView()?.showEmpty()
            }

            override fun onComplete() {
                getView()?.showLoading()
            }
        }
        AdRepository.AdRepositoryHolder.apiHolder.api.getUserInfo(isHide).compose(ThreadSwitchTransformer).subscribe(UserInfoObserver(listener))

    }

    /**
     * Sends a device login. isShowDialog is sent in the body as agreeProtocol and is also handed
     * to LoginMapper together with code.
     */
    fun login(
        deviceId: String,
        umengId: String,
        code: String,
        existAliPay: Boolean,
        isShowDialog: Boolean
    ) {
        // Same guard as requestUserInfo: with no view attached, no request is sent.
        if (getView() == null) {
            return
        }
        getView()?.hideLoading()
        val listener = object : ResultCallback<Any?> {
            override fun onSuccess(obj: Any?) {
                // Unlike requestUserInfo, a successful login calls showUserInfo rather than
                // updateUser.
                val record = obj as UserEntity?
                if (record != null) {
                    getView()?.showUserInfo(record)
                } else {
                    onError()
                }
            }

            override fun onMessage(message: String?) {
                getView()?.showEmpty()
            }

            override fun onError() {
                getView()?.showEmpty()
            }

            override fun onComplete() {
                getView()?.showLoading()
            }
        }
        // Login request body; the response is mapped with the invite code before it reaches the view
        val params = HashMap<String, Any>()
        params["deviceId"] = deviceId
        params["umengId"] = umengId
        params["existAliPay"] = existAliPay
        params["agreeProtocol"] = isShowDialog
        // subscribeOn starts the request on the io scheduler, LoginMapper maps the response inside
        // flatMap, and observeOn, placed after the flatMap, makes LoginObserver receive its events
        // on the Android main thread.
        AdRepository.AdRepositoryHolder.apiHolder.api.login(params).subscribeOn(Schedulers.io()).flatMap(LoginMapper(code, isShowDialog))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(LoginObserver(listener))
    }

}
