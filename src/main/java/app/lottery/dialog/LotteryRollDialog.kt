/*
 * The daily roll lottery: a 3x3 grid of the config's prizes (UserSession.userConfig.lotteryList: cash or ingots)
 * round a centre start button. Opened with create(context, id) by MainActivity (MarkerModel event) and by the task
 * tab's lottery task. Start (LotteryStartTask -> startRoll) sets the highlight running (message 256 of
 * LotteryRollCallback2) and submits the draw, a withdraw of type 3 for id; the answer goes to result and
 * setProbability lets the highlight run on to the prize cell (message 257). LotteryRollCallback2 then updates the
 * user and shows the result dialog, whose buttons (LotteryRollCallback) draw again or close.
 */
package app.lottery.dialog

import ad.bridge.ToastUtils
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.home.model.entity.LotteryEntity
import app.manager.UserSession
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity
import app.withdraw.WithdrawRequest
import com.pelvirio.wswdw.databinding.DialogLotteryBinding
import com.pelvirio.wswdw.module.lottery.adapter.LotteryAdapter
import com.pelvirio.wswdw.module.lottery.ui.LotteryDialog2LayoutManager
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick

class LotteryRollDialog(context: Context, private val id: Int) : Dialog(context, R.style.DialogTheme) {

    lateinit var binding: DialogLotteryBinding
    @JvmField
    val handler = Handler(Looper.getMainLooper(), LotteryRollCallback2(this, context))
    @JvmField
    var counter = 0
    @JvmField
    var maxCount = 0
    @JvmField
    var result: WithdrawResultEntity? = null
    private val adapter = LotteryAdapter(R.layout.adapter_lottery_money)
    private val withdrawRequest = WithdrawRequest()

    companion object {
        @JvmStatic
        fun create(context: Context, id: Int) = LotteryRollDialog(context, id)

        /**
         * The draw answered: the highlight stops, a round or more later, on the first cell of the prize's kind and
         * amount (an ingot prize on the first ingot cell). p is the server's award probability of the draw.
         */
        @JvmStatic
        fun setProbability(dialog: LotteryRollDialog, context: Context, p: Float) {
            val result = dialog.result ?: return
            val cells = dialog.adapter.data
            var target = cells.indexOfFirst { it.type == result.kind && it.amount == result.amount }
            if (target < 0) target = cells.indexOfFirst { it.type == result.kind }
            dialog.maxCount = LotteryDialog.landingCount(dialog.counter, target, cells.size)
            dialog.handler.sendEmptyMessage(257)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLotteryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        binding.recordList.layoutManager = LotteryDialog2LayoutManager(context)
        binding.recordList.adapter = adapter
        adapter.setList(LotteryDialog.withCentre(UserSession.userConfig?.lotteryList ?: emptyList(),
            LotteryEntity(-1, -1, "", false, 0)))
        binding.closeImage.bindClick(LotteryDismissTask(this)::run)
        binding.lotteryMoneyStart.bindClick(LotteryStartTask(this)::run)
    }

    /** Lights the cell the highlight has reached at step n. */
    fun tick(n: Int) {
        val ring = LotteryDialog.RING.filter { it < adapter.itemCount }
        if (ring.isNotEmpty()) adapter.selectItem(ring[n % ring.size])
    }

    /** Spins and submits the draw; the answer arrives after a spin of at least DrawCallback.MIN_SPIN ms. */
    fun startRoll() {
        binding.lotteryMoneyStart.isEnabled = false
        handler.sendEmptyMessage(256)
        val startTime = System.currentTimeMillis()
        withdrawRequest.submitWithdraw(id, 3, "", 1, object : ResultCallback<WithdrawResultEntity> {
            override fun onSuccess(result: WithdrawResultEntity?) {
                if (result == null || result.status != 200) return onMessage(result?.statusDesc)
                val wait = (DrawCallback.MIN_SPIN - (System.currentTimeMillis() - startTime)).coerceAtLeast(0)
                Handler(Looper.getMainLooper()).postDelayed(LotteryProbabilityTask(this@LotteryRollDialog, result, context), wait)
            }

            override fun onMessage(message: String?) {
                onError()
                if (!message.isNullOrEmpty()) ToastUtils.showToast(message)
            }

            override fun onError() {
                handler.removeCallbacksAndMessages(null)
                binding.lotteryMoneyStart.isEnabled = true
            }

            override fun onComplete() {
            }
        })
    }

    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
