/*
 * A non-cancelable dialog that shows the current user's ingot count, its money value and a list of
 * exchange-rate tiers, and shows a hint when another tier's rate applies. onCreate builds the list
 * from a leading placeholder plus the configured tiers, then fills the texts from
 * UserSession.currentUser. Clicks are handed to action objects that receive the dialog.
 * updateUserIngot writes a withdraw result back into the session user and saves it.
 */
package app.lottery.dialog

import ad.bridge.AnalyticsTracker
import ad.bridge.MmkvStore
import app.home.model.entity.ExchangeEntity
import app.manager.UserSession
import app.model.TypedHolder
import app.model.withdraw.WithdrawResultEntity
import app.withdraw.WithdrawRequest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.DialogIngotWithdrawBinding
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import com.pelvirio.wswdw.module.lottery.GridSpacingItemDecoration
import com.pelvirio.wswdw.module.lottery.adapter.IngotExchangeAdapter
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class IngotWithdrawDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    private lateinit var binding: DialogIngotWithdrawBinding
    val presenter = WithdrawRequest()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnalyticsTracker.trackEvent("integral_pvlog_100")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches are both disabled, so the close button is the only way to
        // dismiss the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = DialogIngotWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setDimAmount(0.9f)

        window?.attributes?.width = context.resources.getDimension(R.dimen.dp_360).toInt()

        binding.imgCloseBtn.bindClick(BackClickAction(this))

        binding.tvIngotWithdrawRecord.bindClick(HistoryClickAction(this))

        val exchangeAdapter = IngotExchangeAdapter(R.layout.adapter_ingot_exchange)
        val listExchangeEntity = ArrayList<ExchangeEntity>()

        // A placeholder built from Int.MAX_VALUE and -1 always sits at index 0, ahead of the
        // configured tiers, so the list is never empty.
        listExchangeEntity.add(0, ExchangeEntity(Int.MAX_VALUE, -1))

        UserSession.userConfig?.exchangeConfig?.let {
            listExchangeEntity.addAll(it)
        }
        exchangeAdapter.setList(listExchangeEntity)
        binding.recycleView.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                context.resources.getDimension(R.dimen.dp_1).toInt()
            )
        )
        binding.recycleView.adapter = exchangeAdapter
        binding.tvAgree.bindClick(WithdrawClickAction(this))
        // Without a current user the method stops here: the list and click handlers are already
        // set, but the ingot texts and tips keep their layout defaults.
        val user: UserEntity = UserSession.currentUser ?: return

        exchangeAdapter.selectedRate = user.ingotExchange

        binding.tvIngotWithdrawValue.text = user.ingot.toString()
        // The balance is divided by 1000 and cut down, not rounded, to two decimals, then trailing
        // zeros are removed: 12345 gives 12.34 and 5000 gives 5.
        binding.tvIngotWithdrawMoney.text = BigDecimal(user.ingotBalance.toString())
            .divide(BigDecimal(1000.toString()), 2, BigDecimal.ROUND_DOWN)
            .stripTrailingZeros().toPlainString()

        binding.tvIngotWithdrawSubTitle.text = String.format(
            App.instance.resources.getString(R.string.ingot_withdraw_subtitle),
            user.totalRightNumber,
            user.ingotExchange
        )

        // 查找 keepExchange
        val iterator: MutableListIterator<ExchangeEntity> =
            listExchangeEntity.listIterator(listExchangeEntity.size)
        var keepExchange: ExchangeEntity? = null
        // Walks backward from the end and keeps the first entry whose rightNumber the user's
        // totalRightNumber reaches. With thresholds 10, 20 and 30 and a total of 25 it picks 20,
        // which is the highest reachable tier only if the list is ascending.
        while (iterator.hasPrevious()) {
            val exchangeEntity = iterator.previous()
            if (user.totalRightNumber >= exchangeEntity.rightNumber) {
                keepExchange = exchangeEntity
                break
            }
        }

        // 检查 keepExchange 不为空且汇率不同
        if (keepExchange != null && keepExchange.rate != user.ingotExchange) {
            // 显示 binding.tvIngotWithdrawTips
            binding.tvIngotWithdrawTips.visibility = View.VISIBLE

            // 构建提示信息并设置到文本视图
            val tipTemplate = App.instance.resources.getString(R.string.ingot_withdraw_tips)
            val tipMessage = tipTemplate.format(keepExchange.rate)
            binding.tvIngotWithdrawTips.text = tipMessage

        }
    }


    override fun onDetachedFromWindow() {
        AnalyticsTracker.trackEvent("answer_reward_draw_back_200")
        super.onDetachedFromWindow()
    }

    companion object {
        fun create(context: Context): IngotWithdrawDialog {
            return IngotWithdrawDialog(context, R.style.DialogTheme)
        }

        @JvmStatic
        fun updateUserIngot(
            dialog: IngotWithdrawDialog,
            info: WithdrawResultEntity
        ) {

            // Copies ingot, rate and balance onto the session user and saves it under the key
            // USER. It does nothing when no user is logged in.
            val user = UserSession.currentUser ?: return
            user.ingot = info.ingot
            user.ingotExchange = info.ingotExchange
            user.ingotBalance = info.ingotBalance
            MmkvStore.mmkv?.encode("USER", user)
            EventBus.getDefault().post(TypedHolder())
        }
    }
}
