/*
 * Close button action that records an event and dismisses the red package dialog.
 */
package app.ads.splash

import ad.bridge.AnalyticsTracker

class AlipayRewardCloseAction(private val owner: AlipayRedPackageDialog) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("alipay_reward_close_200")
        owner.dismiss()
    }
}
