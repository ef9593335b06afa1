/*
 * Handles the result of an Alipay authorization started from the sign-in dialog. Status "9000"
 * with a non-empty auth code logs success and claims the reward for the item id given at
 * construction. Status "9000" without a code, or any other status, logs a failure with a reason
 * and shows a retry toast. In those failure cases, unless the dialog is in mode 2 at index 0, it
 * also resets the sign-in views and saves the item id.
 */
package app.ads.splash

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import ad.bridge.AlipayAuth
import ad.bridge.AnalyticsTracker
import ad.bridge.AppLogger
import ad.bridge.MmkvStore
import ad.bridge.ToastUtils
import com.pelvirio.wswdw.module.home.ui.AlipaySignInDialog
import com.shuke.cyyhja.R
import java.util.HashMap

/**
 * 支付宝授权结果回调处理
 */
class AlipaySignInAuthHandler(
    private val dialog: AlipaySignInDialog,
    private val itemId: Int
) : (AlipayAuth.AuthResult) -> Unit {

    /**
     * 回调处理
     */
    override operator fun invoke(result: AlipayAuth.AuthResult) {
        // 解析result对象
        AppLogger.info("结果数据: %s".format(result))
        //获取授权状态
        val resultStatus = result.resultStatus
        // 判断resultStatus 为9000则成功
        if (TextUtils.equals("9000", resultStatus)) {
            //获取授权码
            val authCode = result.authCode
            if (TextUtils.isEmpty(authCode)) {
                //没有授权码, 重新授权
                val data = HashMap<String, Any>()
                // Every analytics event records whether some activity can handle Alipay's view
                // intent, checked through the package manager rather than through the AlipayAuth
                // helper.
                data["alipay"] = if (Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                        .resolveActivity(dialog.context.packageManager) != null
                ) "有" else "无"
                data["reason"] = "无authCode"
                AnalyticsTracker.trackEventWithParams("alipay_login_fail", data)
                ToastUtils.showToast("授权失败\n请重试")
                //不是锁定状态, 重置签到视图/保存缓存
                if (dialog.signInMode != 2 || dialog.signInIndex != 0) {
                    dialog.resetSignInViews()
                    dialog.binding.signInTv.text = "已签到去提现"
                    dialog.binding.signInIv.setImageResource(R.drawable.ic_alipay_sign_alipay_small)
                    // Persists the item id under ALIPAY_SIGN_IN_ITEM_ID so that it outlives this
                    // dialog.
                    MmkvStore.put("ALIPAY_SIGN_IN_ITEM_ID", itemId)
                }
            } else {
                //有授权码, 领取支付宝奖励
                val data = HashMap<String, Any>()
                data["alipay"] = if (Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                        .resolveActivity(dialog.context.packageManager) != null
                ) "有" else "无"
                AnalyticsTracker.trackEventWithParams("alipay_login_succeed", data)
                // Passes the item id and the non-empty auth code on to the dialog's reward claim.
                AlipaySignInDialog.claimAlipayReward(dialog, itemId, authCode)
            }
            //授权失败
        } else {
            val data = HashMap<String, Any>()
            data["alipay"] = if (Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
                    .resolveActivity(dialog.context.packageManager) != null
            ) "有" else "无"
            // The reason joins status and code with a hyphen, so status "A" with code "B" gives
            // "A-B".
            data["reason"] = "${result.resultStatus}-${result.resultCode}"
            AnalyticsTracker.trackEventWithParams("alipay_login_fail", data)
            ToastUtils.showToast("授权失败\n请重试")
            //不是锁定状态, 重置签到视图/保存缓存
            if (dialog.signInMode != 2 || dialog.signInIndex != 0) {
                dialog.resetSignInViews()
                dialog.binding.signInTv.text = "已签到去提现"
                dialog.binding.signInIv.setImageResource(R.drawable.ic_alipay_sign_alipay_small)
                MmkvStore.put("ALIPAY_SIGN_IN_ITEM_ID", itemId)
            }
        }
    }

}
