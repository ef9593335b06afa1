/*
 * Handles the result of an Alipay authorization. It logs the result and records an analytics event
 * tagged with whether any app on the device can open the alipays scheme. It then either passes the
 * auth code to onAuthCode or shows a retry toast. The class is itself a function of AuthResult, so
 * an instance can be handed directly wherever such a callback is expected. onAuthCode runs only
 * when resultStatus is "9000" and authCode is non-empty.
 */
package app.cash.withdraw

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import ad.bridge.AlipayAuth
import ad.bridge.AnalyticsTracker
import ad.bridge.AppLogger
import ad.bridge.ToastUtils
import java.util.HashMap

class AlipayAuthHandler(
    private val activity: FragmentActivity,
    private val onAuthCode: (String) -> Unit
) : (AlipayAuth.AuthResult) -> Unit {

    override fun invoke(authResult: AlipayAuth.AuthResult) {
        AppLogger.info(String.format("结果数据: %s", authResult))
        // TextUtils.equals accepts null, so a missing status simply falls through to the failure
        // branch at the bottom.
        if (TextUtils.equals("9000", authResult.resultStatus)) {
            if (TextUtils.isEmpty(authResult.authCode)) {
                val params = HashMap<String, Any>()
                // The same check is repeated in every branch: the scheme counts as installed when
                // the package manager resolves an activity for the alipays URI.
                val installed = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                    .resolveActivity(activity.applicationContext.packageManager) != null
                params["alipay"] = if (installed) "有" else "无"
                params["reason"] = "无authCode"
                AnalyticsTracker.trackEventWithParams("alipay_login_fail", params)

                ToastUtils.showToast("授权失败\n请重试")
            } else {
                val params = HashMap<String, Any>()
                val installed = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                    .resolveActivity(activity.applicationContext.packageManager) != null
                params["alipay"] = if (installed) "有" else "无"
                AnalyticsTracker.trackEventWithParams("alipay_login_succeed", params)

                onAuthCode(authResult.authCode)
            }
        } else {
            val params = HashMap<String, Any>()
            val installed = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                .resolveActivity(activity.applicationContext.packageManager) != null
            params["alipay"] = if (installed) "有" else "无"
            // The reason joins both fields as status-code, so the logged failure shows which
            // non-"9000" status was returned.
            params["reason"] = authResult.resultStatus + "-" + authResult.resultCode
            AnalyticsTracker.trackEventWithParams("alipay_login_fail", params)

            ToastUtils.showToast("授权失败\n请重试")
        }
    }
}
