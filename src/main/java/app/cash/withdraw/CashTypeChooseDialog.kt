/*
 * Shows a bottom-anchored dialog that cannot be cancelled and that displays the withdrawal amount
 * above a list of payment types. onCreate inflates the view through view binding, styles the
 * window and wires each row to a PayTypeClickListener, which reports the choice and dismisses the
 * dialog. The close button dismisses without making a selection. Attach and detach are logged, and
 * attach also sends an analytics event.
 */
package app.cash.withdraw

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvirio.wswdw.databinding.DialogCashTypeChooseBinding
import com.pelvirio.wswdw.module.cash.adapter.WithdrawPayTypeAdapter
import com.shuke.cyyhja.R
import app.model.withdraw.WithdrawPayTypeEntity
import ad.bridge.AnalyticsTracker
import common.ui.view.ext.bindClick
import java.math.BigDecimal

class CashTypeChooseDialog(
    context: Context,
    theme: Int,
    private val amount: Int,
    private val payTypes: ArrayList<WithdrawPayTypeEntity>,
    val onPayTypeSelected: (Int) -> Unit
) : Dialog(context, theme) {

    private lateinit var binding: DialogCashTypeChooseBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnalyticsTracker.trackEvent("choose_withdrawal_way_100")
        Log.i("devtrace", "CashTypeChooseDialog onAttachedToWindow ")
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are disabled, so the close button and a row tap are the
        // only ways to leave the dialog.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        binding = DialogCashTypeChooseBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // Reassigning attributes is what applies the new dim amount, bottom gravity and full width
        // to the window.
        window!!.let { window ->
            window.attributes = window.attributes.apply {
                dimAmount = 0.8f
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        binding.imgCloseBtn.bindClick {
            AnalyticsTracker.trackEvent("choose_withdrawal_way_close_200")
            this.dismiss()
        }
        // The amount is read as thousandths: 12345 shows as 12.345 and 1500 as 1.5. toPlainString
        // avoids exponent form, so 10000 shows as 10 rather than 1E+1.
        binding.tvCashMoney.text =
            StringBuilder("¥ ")
                .append(
                    BigDecimal(amount.toString())
                        .divide(BigDecimal("1000"), 3, BigDecimal.ROUND_DOWN).stripTrailingZeros()
                        .toPlainString()
                )
                .toString()
        binding.rvChoosePay.layoutManager = LinearLayoutManager(context)
        val adapter = WithdrawPayTypeAdapter(R.layout.adapter_cash_type_choose, amount, payTypes)
        binding.rvChoosePay.adapter = adapter

        // The listener holds both the adapter and this dialog, so it can look up the tapped entity
        // by position and then call back and dismiss.
        adapter.setItemListener(PayTypeClickListener(adapter, this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i("devtrace", "CashTypeChooseDialog onDetachedFromWindow")
    }
}
