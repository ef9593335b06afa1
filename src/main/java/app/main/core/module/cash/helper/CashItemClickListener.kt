/*
 * Selection listener of the cash tab's amount grid (CashMoneyAdapter calls it for a tap and for the default
 * selection of a new list): the picked option becomes the fragment's currentWithdraw, which the start button
 * withdraws. highlightColor is the colour the withdraw rules use for their numbers.
 */
package app.main.core.module.cash.helper

import android.view.View
import app.model.withdraw.WithdrawEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelvirio.wswdw.module.cash.ui.CashFragment

class CashItemClickListener(private val fragment: CashFragment, val highlightColor: Int) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.currentWithdraw = adapter.data[position] as WithdrawEntity
    }
}
