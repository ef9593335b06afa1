/*
 * Tap callback that tracks the coin-withdraw event and posts IndexHolder(2) on the default
 * EventBus.
 */
package app.ads.splash

import app.model.IndexHolder
import ad.bridge.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

object CoinWithdrawAction : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("home_coin_withdraw_200")
        EventBus.getDefault().post(IndexHolder(2))
    }
}
