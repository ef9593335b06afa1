/*
 * Shows a bottom-anchored dialog that can't be cancelled, whose list of withdraw entries is
 * fetched from the network into a DailyLotteryAdapter; the dialog itself is the adapter's withdraw
 * and answer listener. onCreate must build the adapter before calling loadWithdrawList, because
 * that load's success path writes to the adapter. A withdraw tap opens a LotteryDialog, and its
 * success callback, CongratulationsFunction, reloads the list and shows a guide dialog whose
 * confirm closes both dialogs.
 */
package app.lottery.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ad.bridge.AnalyticsTracker
import ad.bridge.MoneyFormat
import ad.bridge.ThreadSwitchTransformer
import ad.bridge.WithdrawDialogs
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.manager.UserSession
import app.model.IdleState
import app.model.base.ResultCallback
import app.quiz.core.repository.AdRepository
import app.withdraw.WithdrawPageObserver
import app.withdraw.WithdrawRequest
import com.pelvirio.wswdw.App
import com.pelvirio.wswdw.databinding.DialogLargeLotteryBinding
import com.pelvirio.wswdw.module.lottery.adapter.DailyLotteryAdapter
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import org.greenrobot.eventbus.EventBus

class DailyLotteryDialog(context: Context,themeResId: Int) : Dialog(context,themeResId), DailyLotteryAdapter.OnWithdrawListener ,
    DailyLotteryAdapter.OnAnswerListener {
    private  lateinit var  binding : DialogLargeLotteryBinding
    /**
     * Set in onCreate; loadWithdrawList's success path writes to it, so loading earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var  adapter :DailyLotteryAdapter
    private val presenter = WithdrawRequest()
    /**
     * Opens a LotteryDialog for the tapped entry's id with CongratulationsFunction bound to this
     * dialog, then posts WithdrawTipTask 200 ms later on the calling thread's looper.
     */
    override fun onWithdraw(item :  LargeWithdrawEntity) {
        val dialog = LotteryDialog(context, item.id, CongratulationsFunction(this), CallbackTask(this), R.style.DialogTheme)
        dialog.show()
        Handler().postDelayed(WithdrawTipTask(this), 200)
    }

    override fun onAnswer() {
        dismiss()

    }
    /**
     * 加载提现列表数据
     */
     fun loadWithdrawList(){
        val callback = object : ResultCallback<LargeWithdrawPageEntity<LargeWithdrawEntity>> {
            override fun onMessage(msg: String?) {
            }

            override fun onSuccess(result: LargeWithdrawPageEntity<LargeWithdrawEntity>?) {
                if (result != null) {
                    adapter.progressSource = result
                    adapter.setList(result.withdrawList)
                }
                 // Assigned outside the null check, so a null response also sets the session value
                 // to null.
                 UserSession.repository = result
                EventBus.getDefault().post(IdleState())

            }

            override fun onError() {
            }

            override fun onComplete() {
            }

        }
        // The response arrives asynchronously, so the list fills in after onCreate returns;
        // failures reach only the empty callbacks and leave the list as it was.
        AdRepository.AdRepositoryHolder.apiHolder.api.getWithdrawList().compose(ThreadSwitchTransformer).subscribe(WithdrawPageObserver(callback))


    }

    companion object {
        const val DEFAULT_CODE = 0
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //曝光统计事件
        AnalyticsTracker.trackEvent("answer_reward_popup_pvlog_100")

        Log.i("appdebug","DailyLotteryDialog onAttachedToWindow ")

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置点击周围不可取消
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        this.binding = DialogLargeLotteryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //设置对话框充满屏幕宽度，并且对话框底部与底部对齐
        val window = window!!
        val params = window.attributes
        params.dimAmount = 0.8f
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)


        binding.imgCloseBtn.bindClick {
            dismiss()
        }
        // This dialog is passed twice, as the withdraw listener and as the answer listener.
        adapter = DailyLotteryAdapter(R.layout.adapter_large_lottery,this,this)
        binding.recycleView.adapter = adapter
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        loadWithdrawList()
    }

    override fun onDetachedFromWindow() {
        //关闭统计事件
        AnalyticsTracker.trackEvent("answer_reward_popup_back_200")

        super.onDetachedFromWindow()
        Log.i("appdebug","DailyLotteryDialog onDetachedFromWindow")
    }
    class CongratulationsFunction(private val dialog: DailyLotteryDialog): (Int, Int) -> Unit {
        /**
         * Reloads the list so it shows the withdrawal, formats both values with MoneyFormat (1000,
         * 3) into the HTML string resource, and shows a guide dialog whose confirm also closes
         * this dialog.
         */
        override fun invoke(smallWithdrawAmount: Int, smallWithdrawReward: Int) {
            dialog.loadWithdrawList()

            val successText = App.instance.resources.getString(R.string.lottery_withdraw_money_success_text)
            val html: Spanned = HtmlCompat.fromHtml(String.format( successText, MoneyFormat.formatDecimal(smallWithdrawAmount, 1000, 3), MoneyFormat.formatDecimal(smallWithdrawReward, 1000, 3)) , 0)
            WithdrawDialogs .showGuideDialog(dialog.context,html,"继续答题赚钱",  DismissBothListener(dialog),DefaultRunnable.instance)
        }
    }
}
