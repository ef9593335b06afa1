/*
 * Guide dialog listener for the open-cash prompt that only records an event and closes the dialog,
 * with no navigation.
 */
package app.ads.splash

import android.app.Dialog
import ad.bridge.AnalyticsTracker
import ad.bridge.WithdrawDialogs

/**
 * 引导弹窗「立即开启」的 onAgree：打点 guide_open_cash_200 并关闭弹窗。
 */
class GuideOpenCashListener : WithdrawDialogs.DialogListener {
    override fun onAgree(d: Dialog) {
        AnalyticsTracker.trackEvent("guide_open_cash_200")
        d.dismiss()
    }
}
