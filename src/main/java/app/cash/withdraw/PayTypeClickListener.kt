/*
 * Handles a tap on a payment-type row. It reports the chosen method to analytics, then passes 1 to
 * the dialog's onPayTypeSelected for pay type 1 and 2 for any other type. Finally it dismisses the
 * dialog.
 */
package app.cash.withdraw

import android.view.View
import com.pelvirio.wswdw.module.cash.adapter.WithdrawPayTypeAdapter
import app.callback.ItemClickListener
import ad.bridge.AnalyticsTracker
import java.util.HashMap

class PayTypeClickListener(
    private val adapter: WithdrawPayTypeAdapter,
    private val dialog: CashTypeChooseDialog
) : ItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        val entity = adapter.data[position]
        val params = HashMap<String, Any>()
        if (entity.payType == 1) {
            params["withdrawal_way"] = "微信"
        } else {
            params["withdrawal_way"] = "支付宝"
        }
        AnalyticsTracker.trackEventWithParams("choose_withdrawal_way_withdrawal_200", params)
        dialog.onPayTypeSelected(if (entity.payType == 1) 1 else 2)
        dialog.dismiss()
    }
}
