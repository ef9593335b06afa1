/*
 * Shows CashTypeChooseDialog and turns the chosen type into a submitWithdraw call. Type 1 submits
 * at once. Any other type goes through Alipay: a bound account submits directly, and otherwise
 * Alipay auth runs and submits with the returned code.
 */
package app.cash.withdraw

import ad.bridge.AlipayAuth
import ad.bridge.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import app.manager.UserSession
import app.model.withdraw.WithdrawPayTypeEntity
import cash.withdraw.presenter.WithdrawPresenter
import com.shuke.cyyhja.R

class PayTypeDialogLauncher : PayTypeDialogContract {

    override fun showPayTypeDialog(
        activity: FragmentActivity,
        presenter: WithdrawPresenter,
        factorId: Int,
        currentType: Int,
        types: ArrayList<WithdrawPayTypeEntity>?
    ) {
        val callback: (Int) -> Unit = { type: Int ->
            if (type == 1) {
                presenter.submitWithdraw(factorId, 1, "", type)
            } else {
                // With no current user, nothing is submitted.
                UserSession.currentUser?.let { user ->
                    val onAuthCode = { authCode: String ->
                        presenter.submitWithdraw(factorId, 1, authCode, 2)
                    }
                    // An already bound Alipay account needs no new auth code
                    if (user.bindAliPay) {
                        onAuthCode("")
                    } else {
                        val hasAlipay = AlipayAuth.isAlipayInstalled(activity.applicationContext)
                        // Logs whether Alipay is installed before starting auth.
                        AnalyticsTracker.trackEventWithParams(
                            "alipay_login", hashMapOf<String, Any>("alipay" to if (hasAlipay) "有" else "无")
                        )
                        AlipayAuth.auth(
                            activity,
                            AlipayAuthHandler(activity, onAuthCode)
                        )
                    }
                }
            }
        }
        // The !! on types throws if the caller passes null.
        CashTypeChooseDialog(activity, R.style.DialogTheme, currentType, types!!, callback).show()
    }
}
