/*
 * The withdraw lottery spin, opened from a row of the daily large-withdraw list (DailyLotteryDialog) with the row's
 * id. It loads the prizes of that id into a 3x3 grid whose centre cell holds the start button. The start button
 * (LotteryDrawAction) sets the highlight running (message 256 of LotteryTimerCallback) and submits the draw, a
 * withdraw of type 3; the answer (DrawCallback -> LotteryResultTask) is kept in result and startLottery lets the
 * highlight run on to the prize cell (message 257). LotteryTimerCallback then updates the user and shows the result
 * dialog; closing it calls onSuccess(amount, reward) (LotteryDrawCallback) or callback (LotteryCallbackTask).
 */
package app.lottery.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.home.model.entity.DailyWithdrawLotteryEntity
import app.model.base.ResultCallback
import app.model.withdraw.WithdrawResultEntity
import app.quiz.core.repository.AdRepository
import app.withdraw.WithdrawListObserver
import app.withdraw.WithdrawRequest
import ad.bridge.ThreadSwitchTransformer
import com.pelvirio.wswdw.databinding.DialogLotteryBinding
import com.pelvirio.wswdw.module.lottery.adapter.LargeLotteryAdapter
import com.pelvirio.wswdw.module.lottery.ui.LargeLotteryDialogLayoutManager
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick

class LotteryDialog(
    context: Context,
    @JvmField val drawType: Int,
    @JvmField val onSuccess: (Int, Int) -> Unit,
    @JvmField val callback: Runnable,
    themeResId: Int,
) : Dialog(context, themeResId) {

    lateinit var binding: DialogLotteryBinding
    @JvmField
    val handler = Handler(Looper.getMainLooper(), LotteryTimerCallback(this, context))
    val withdrawRequest = WithdrawRequest()
    @JvmField
    var counter = 0
    @JvmField
    var maxCount = 0
    @JvmField
    var result: WithdrawResultEntity? = null
    private val adapter = LargeLotteryAdapter(R.layout.adapter_large_lottery_money)

    companion object {
        /** Cells in the order the highlight goes round the grid, clockwise from the top left; 4 is the centre. */
        @JvmField
        val RING = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3)

        /** The draw answered: the highlight goes on, at least one more round, and stops on the cell of the prize. */
        @JvmStatic
        fun startLottery(dialog: LotteryDialog, context: Context) {
            val amount = dialog.result?.amount
            dialog.maxCount = landingCount(dialog.counter, dialog.adapter.data.indexOfFirst { it.amount == amount },
                dialog.adapter.itemCount)
            dialog.handler.sendEmptyMessage(257)
        }

        /**
         * The counter value whose tick lights the target cell, a full round or more after counter. Example: with 9
         * cells, counter 13 (index 13 % 8 = 5 of RING, cell 7) and target cell 5 (index 3) give 13 + 6 + 8 = 27.
         */
        @JvmStatic
        fun landingCount(counter: Int, target: Int, itemCount: Int): Int {
            val ring = RING.filter { it < itemCount }
            if (ring.isEmpty()) return counter
            val at = ring.indexOf(target).coerceAtLeast(0)
            return counter + (at - counter % ring.size + ring.size) % ring.size + ring.size
        }

        /** The prizes go round the centre cell (position 4), which holds the start button over an empty entry. */
        @JvmStatic
        fun <T> withCentre(prizes: List<T>, centre: T): List<T> =
            if (prizes.size > 4) prizes.subList(0, 4) + centre + prizes.subList(4, prizes.size) else prizes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogLotteryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        binding.recordList.layoutManager = LargeLotteryDialogLayoutManager(context)
        binding.recordList.adapter = adapter
        binding.closeImage.bindClick { dismiss() }
        binding.lotteryMoneyStart.bindClick(LotteryDrawAction(this))
        AdRepository.AdRepositoryHolder.apiHolder.api.getLotteryList(mapOf("id" to drawType))
            .compose(ThreadSwitchTransformer)
            .subscribe(WithdrawListObserver(object : ResultCallback<ArrayList<DailyWithdrawLotteryEntity>> {
                override fun onSuccess(result: ArrayList<DailyWithdrawLotteryEntity>?) {
                    adapter.setList(withCentre(result ?: emptyList(), DailyWithdrawLotteryEntity(-1, -1, "", "", false)))
                }

                override fun onMessage(message: String?) {}
                override fun onError() {}
                override fun onComplete() {}
            }))
    }

    /** Lights the cell the highlight has reached at step n. */
    fun tick(n: Int) {
        val ring = RING.filter { it < adapter.itemCount }
        if (ring.isNotEmpty()) adapter.selectItem(ring[n % ring.size])
    }

    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
