/*
 * Function object that, when invoked, logs a history-click event and opens CashListActivity from
 * the given CashFragment. requireContext throws if the fragment is not attached.
 */
package app.cash.withdraw

import ad.bridge.AnalyticsTracker
import android.content.Intent
import com.pelvirio.wswdw.module.cash.ui.CashFragment
import com.pelvirio.wswdw.module.cash.ui.CashListActivity

class WithdrawHistoryAction(private val fragment: CashFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("withdraw_history_click_200")
        val intent = Intent(fragment.requireContext(), CashListActivity::class.java)
        fragment.startActivity(intent)
    }
}
