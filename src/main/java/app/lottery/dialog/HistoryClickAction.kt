/*
 * History action: logs an analytics event and opens CashListActivity from the dialog's context,
 * leaving the dialog open.
 */
package app.lottery.dialog

import android.content.Intent
import ad.bridge.AnalyticsTracker
import com.pelvirio.wswdw.module.cash.ui.CashListActivity

class HistoryClickAction(private val dialog: IngotWithdrawDialog): () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent("integral_history_200")
        dialog.context.startActivity(Intent(dialog.context, CashListActivity::class.java))
    }

}
