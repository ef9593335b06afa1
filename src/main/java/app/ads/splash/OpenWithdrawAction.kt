/*
 * Open button action that records alipay_reward_open_200 with type 提现, then calls the owner
 * dialog's onOpenReward.
 */
package app.ads.splash

import ad.bridge.AnalyticsTracker
import java.util.HashMap

class OpenWithdrawAction(private val owner: AlipayRedPackageDialog) : () -> Unit {
    override fun invoke() {
        val params = HashMap<String, Any>()
        params["type"] = "提现"
        AnalyticsTracker.trackEventWithParams("alipay_reward_open_200", params)
        owner.onOpenReward()
    }
}
