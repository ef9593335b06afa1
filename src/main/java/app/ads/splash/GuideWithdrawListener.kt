/*
 * Guide dialog agree handler that records an event, posts an IndexHolder(2) on the default
 * EventBus for a subscriber to act on, and then closes the dialog.
 */
package app.ads.splash

import android.app.Dialog
import app.model.IndexHolder
import ad.bridge.AnalyticsTracker
import ad.bridge.WithdrawDialogs
import org.greenrobot.eventbus.EventBus

/**
 * 引导弹窗的 onAgree：打点 guide_withdraw_go_200 后通过 EventBus 切到 tab 2 并关闭弹窗。
 */
class GuideWithdrawListener : WithdrawDialogs.DialogListener {
    override fun onAgree(d: Dialog) {
        AnalyticsTracker.trackEvent("guide_withdraw_go_200")
        EventBus.getDefault().post(IndexHolder(2))
        d.dismiss()
    }
}
