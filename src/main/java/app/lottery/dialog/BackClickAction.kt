/*
 * Back action for IngotWithdrawDialog: logs the back analytics event, then dismisses that dialog.
 */
package app.lottery.dialog

import ad.bridge.AnalyticsTracker

class BackClickAction(private val dialog: IngotWithdrawDialog): () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("integral_back")
        dialog.dismiss()
    }

}
