/*
 * Receive button action that records the same event as the withdraw button, tagged 领取 instead,
 * then calls onOpenReward.
 */
package app.ads.splash

import ad.bridge.AnalyticsTracker
import java.util.HashMap

class ReceiveRewardAction(private val owner: AlipayRedPackageDialog) : () -> Unit {
    override fun invoke() {
        val params = HashMap<String, Any>()
        params["type"] = "领取"
        AnalyticsTracker.trackEventWithParams("alipay_reward_open_200", params)
        owner.onOpenReward()
    }
}
