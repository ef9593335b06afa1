/*
 * Shows a full-width red package dialog that cannot be cancelled. Its close, withdraw and receive
 * views each hand off to a separate action object that holds the dialog. The entry animation
 * either plays with a listener attached or is skipped in favour of the static background. A
 * pending action code becomes a withdraw success dialog on the next window focus change. The
 * animators and handler callbacks are torn down when the window detaches, and Alipay authorization
 * starts through the companion helper.
 */
package app.ads.splash

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import app.withdraw.WithdrawRequest
import ad.bridge.AlipayAuth
import ad.bridge.AnalyticsTracker
import ad.bridge.WithdrawDialogs
import com.pelvirio.wswdw.databinding.DialogAlipayRedPackageBinding
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick

/**
 * 支付宝红包弹窗
 * @param showReceiveAnimation 是否播放入场动画
 * @param money 奖励金额
 */
class AlipayRedPackageDialog(
    mContext: Context,
    val showReceiveAnimation: Boolean,  //是否播放入场动画
    val money: String,  //奖励金额
    themeResId: Int
) : Dialog(mContext, themeResId) {

    private val context: Context = mContext
    lateinit var binding: DialogAlipayRedPackageBinding
    /**
     * The handler and both animators are assigned outside this class; onDetachedFromWindow cancels
     * whatever they hold so that no callback outlives the window.
     */
    var handler: Handler? = null
    var glowAnimator: ObjectAnimator? = null
    @JvmField
    var handAnimator: ObjectAnimator? = null

    val eventTracker = WithdrawRequest()

    /** 待触发的操作，[INITIAL_STATE] 表示没有 */
    var pendingAction = INITIAL_STATE
    /**
     * Keeps the last success dialog, so a second focus change while it is still showing does not
     * open another one.
     */
    var tipDialog: Dialog? = null

    /**
     * 初始化方法:
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // Clearing the decor padding and using MATCH_PARENT width lets the content span the
            // full width of the screen.
            it.decorView.setPadding(0, 0, 0, 0)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val rootView = layoutInflater.inflate(R.layout.dialog_alipay_red_package, null, false)
        binding = DialogAlipayRedPackageBinding.bind(rootView)
        setContentView(binding.root)

        window?.setDimAmount(0.9f) // 不透明度范围为0-1
        //设置不可点击取消
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        AnalyticsTracker.trackEvent("alipay_reward_pvlog_100")

        //设置关闭按钮点击事件
        binding.closeIv.bindClick(AlipayRewardCloseAction(this))
        //设置提现按钮点击事件
        binding.alipayRedPackageWithdrawLl.bindClick(OpenWithdrawAction(this))
        //设置领取动画点击事件
        binding.alipayRedPackageReceiveLottie.bindClick(ReceiveRewardAction(this))

        //显示并播放入场动画
        if (showReceiveAnimation) {
            binding.alipayRedPackageEnterLottie.visibility = View.VISIBLE
            binding.alipayRedPackageEnterLottie.addAnimatorListener(RedPackageAnimatorListener(this))
            binding.alipayRedPackageEnterLottie.playAnimation()
        } else {
            binding.alipayRedPackageEnterLottie.visibility = View.GONE
            binding.alipayRedPackageBgIv.visibility = View.VISIBLE
        }
    }

    /**
     * 当Dialog从窗口中分离时会调用的方法:
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 停止光晕动画：
        glowAnimator?.cancel()
        // 移除所有回调
        handler?.removeCallbacksAndMessages(null)
        handAnimator?.cancel()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 有待触发操作且弹窗未在显示时显示弹窗
        if (pendingAction != INITIAL_STATE) {
            if (tipDialog == null || tipDialog?.isShowing == false) {
                tipDialog = WithdrawDialogs.showWithdrawSuccessDialog(context, pendingAction, DialogDismissListener(this))
                // Resetting to INITIAL_STATE after showing means each pending action produces only
                // one success dialog.
                pendingAction = INITIAL_STATE
            }
        }
    }

    /** 打开红包（提现按钮或领取动画）：先做支付宝授权，授权结果由 AlipayAuthHandler 领取红包。 */
    fun onOpenReward() {
        startAlipayLogin(this)
    }

    companion object {
        /**
         * 初始化状态
         */
        private const val INITIAL_STATE = -1

        /**
         * 开始授权
         * dialog 支付宝红包弹窗Dialog
         */
        @JvmStatic
        fun startAlipayLogin(dialog: AlipayRedPackageDialog) {
            val data = HashMap<String, Any>()
            // Records whether Alipay is installed, as a yes/no value, before authorizing.
            data["alipay"] = if (AlipayAuth.isAlipayInstalled(dialog.context)) "有" else "无"

            AnalyticsTracker.trackEventWithParams("alipay_login", data)
            // The dialog must have been created with an Activity context for this cast, and the
            // auth result is handled by AlipayAuthHandler.
            AlipayAuth.auth(dialog.context as Activity, AlipayAuthHandler(dialog))
        }
    }

}
