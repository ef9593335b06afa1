/*
 * Receives the sign-in response from an API call. It stores a non-null SignInEntity on the dialog,
 * rebuilds the sign-in list, and broadcasts the entity over EventBus wrapped in an EntityHolder. A
 * null payload changes nothing, and errors go to the base observer.
 */
package app.ads.splash

import app.model.EntityHolder
import app.model.base.ApiObserver
import app.home.model.entity.AlipaySignInEntity
import app.quiz.core.repository.ApiResponse2
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog
import org.greenrobot.eventbus.EventBus

/**
 * 签到变化订阅者
 */
class AlipaySignInSubscriber(
    private val dialog: AlipaySignInDialog
) : ApiObserver<ApiResponse2<*>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(response: ApiResponse2<*>) {
        val data = response.data as AlipaySignInEntity?
        if (data != null) {
            dialog.signInData = data
            dialog.setSignInList()
            // 通知签到数据更新
            EventBus.getDefault().post(EntityHolder(data))
        }
    }

    override fun onComplete() {}
}
