/*
 * Tap handler that tracks the integral event and opens the ingot withdraw dialog.
 */
package app.ads.splash

import app.lottery.dialog.IngotWithdrawDialog
import ad.bridge.AnalyticsTracker
import com.pelvirio.wswdw.module.home.ui.HomeFragment

class IntegralDialogAction(
    private val fragment: HomeFragment,
) : () -> Unit {

    override fun invoke() {
        AnalyticsTracker.trackEvent("home_integral_200")
        // Nothing is shown if the fragment has no host activity.
        fragment.hostActivity?.let { context ->
            IngotWithdrawDialog.create(context).show()
        }
    }
}
