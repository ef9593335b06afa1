/*
 * Receives the Alipay login request result for the red package dialog. A success stores the
 * returned amount on the dialog. A failure message or error closes the dialog. The loading view
 * shown before login is hidden through the host activity (a BaseActivity).
 */
package app.ads.splash

import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity
import ad.bridge.AppInfo
import ad.bridge.AppLogger
import com.pelvirio.wswdw.module.base.BaseActivity

/**
 * 支付宝登录请求回调：成功时记录金额；失败或出错时关闭红包弹窗；
 * 每种结束情况都隐藏 MainActivity 的加载框。
 */
class RedPackageCallback(private val owner: AlipayRedPackageDialog) : ResultCallback<WithdrawResultEntity> {
    override fun onSuccess(result: WithdrawResultEntity?) {
        // A null result returns without touching pendingAction.
        val entity = result ?: return
        owner.pendingAction = entity.amount
    }

    /**
     * A failure message closes the red package dialog before hiding the loading view.
     */
    override fun onMessage(msg: String?) {
        owner.dismiss()
        AppLogger.info("onFailure")
        (AppInfo.getActivity(owner.context) as BaseActivity).dismissLoading()
    }

    override fun onComplete() {
        (AppInfo.getActivity(owner.context) as BaseActivity).dismissLoading()
    }

    override fun onError() {
        owner.dismiss()
        AppLogger.info("onError")
        (AppInfo.getActivity(owner.context) as BaseActivity).dismissLoading()
    }
}
