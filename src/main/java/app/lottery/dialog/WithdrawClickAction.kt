/*
 * Withdraw action: logs an event, then submits through the dialog's presenter, sending the
 * response to IntegralResponseListener.
 */
package app.lottery.dialog

import ad.bridge.AnalyticsTracker

class WithdrawClickAction(private val dialog: IngotWithdrawDialog): () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("integral_withdraw_200")
        dialog.presenter.submitWithdraw( 0,  5,  "", 1, IntegralResponseListener(dialog))
    }

}
