/*
 * Handles the Alipay authorization result, branching on the status string and on whether an auth
 * code came back. Every branch records an analytics event tagged with whether some installed app
 * can open the alipays scheme. Only a 9000 status with a non-empty code starts a login, whose
 * outcome goes to RedPackageCallback bound to the same owner dialog.
 */
package app.ads.splash

import ad.bridge.AlipayAuth
import ad.bridge.AnalyticsTracker
import ad.bridge.AppInfo
import ad.bridge.AppLogger
import ad.bridge.ToastUtils
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.pelvirio.wswdw.module.base.BaseActivity
import java.util.HashMap

/**
 * 支付宝授权结果回调：状态 9000 且 authCode 非空时登录；authCode 为空或状态非 9000 时
 * 打点失败并提示重试。alipay 参数标记是否安装了支付宝。
 */
class AlipayAuthHandler(private val owner: AlipayRedPackageDialog) : (AlipayAuth.AuthResult) -> Unit {
    override fun invoke(authResult: AlipayAuth.AuthResult) {
        val info = String.format("结果数据: %s", authResult.resultStatus)
        AppLogger.info(info)
        // TextUtils.equals treats two nulls as equal, so a null status never matches "9000" and
        // falls to the failure branch.
        if (TextUtils.equals("9000", authResult.resultStatus)) {
            val authCode = authResult.authCode
            if (TextUtils.isEmpty(authCode)) {
                val params = HashMap<String, Any>()
                // Alipay counts as installed when some activity resolves a VIEW intent for the
                // alipays URI, so no package name is checked.
                val installedAlipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                    .resolveActivity(owner.context.packageManager) != null
                params["alipay"] = if (installedAlipay) "有" else "无"
                params["reason"] = "无authCode"
                AnalyticsTracker.trackEventWithParams("alipay_login_fail", params)
                ToastUtils.showToast("授权失败\n请重试")
            } else {
                val params = HashMap<String, Any>()
                val installedAlipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                    .resolveActivity(owner.context.packageManager) != null
                params["alipay"] = if (installedAlipay) "有" else "无"
                AnalyticsTracker.trackEventWithParams("alipay_login_succeed", params)
                (AppInfo.getActivity(owner.context) as BaseActivity?)?.showLoading3()
                owner.eventTracker.submitWithdraw(351, 6, authCode, 2, RedPackageCallback(owner))
            }
        } else {
            val params = HashMap<String, Any>()
            val installedAlipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                .resolveActivity(owner.context.packageManager) != null
            params["alipay"] = if (installedAlipay) "有" else "无"
            // The reason joins status and code with a dash, for example "6001-x" for status 6001
            // and code x.
            params["reason"] = authResult.resultStatus + "-" + authResult.resultCode
            AnalyticsTracker.trackEventWithParams("alipay_login_fail", params)
            ToastUtils.showToast("授权失败\n请重试")
        }
    }
}
