/*
 * Builds and shows the withdraw dialogs, and sends ad eCPM uploads and analytics events. Each show
 * method inflates a layout into an AlertDialog and fills its text, sometimes with the amount drawn
 * in red. It wires the close and confirm views to listener callbacks or runnables, blocks
 * back-press and outside-tap cancelling, shows the dialog and then adjusts its window. Close
 * buttons dismiss the dialog themselves. Confirm buttons only call the listener, so the listener
 * decides whether to dismiss. Integer amounts become a yuan string by dividing by 1000.
 */
package ad.bridge

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import app.quiz.core.repository.AdRepository
import app.model.withdraw.WithdrawResultEntity
import java.math.BigDecimal

object WithdrawDialogs {

    /**
     * Each row holds the header, the button label and the body text, in that order, which is how
     * getDialogTexts reads them. The header of row 1 is also the exact string showWithdrawDialog
     * compares against to show the ingot layout.
     */
    @JvmField
    val withdrawTexts = arrayOf(
            arrayOf("温馨提示", "去赚钱", "您的可提现余额不足，满0.3元才能兑换到微信哦，继续答题赚钱吧~"),
            arrayOf("提现返款", "开心收下", "提现成功，获得额外元宝奖励")
    )

    /**
     * The confirm callback receives the dialog, because the show methods never dismiss it on
     * confirm.
     */
    interface DialogListener {
        fun onAgree(dialog: Dialog)
    }

    /**
     * In showWithdrawDialog the agree button calls onClose, not onAgree. In
     * showWithdrawResultDialog either method may be called, depending on the lottery state.
     */
    interface DialogActionListener {
        fun onAgree(dialog: Dialog)
        fun onClose(dialog: Dialog)
    }

    interface ResultCallback {
        fun onConfirm(dialog:Dialog)
        fun onCancel()
    }

    interface NextStepListener {
        fun onAgree(dialog: Dialog)
        fun next()
    }

    /** The listener DialogShowLambda (onClose) and DialogDismissLambda (next, after dismissing) call. */
    interface DialogNextListener {
        fun onClose(dialog: Dialog)
        fun next()
    }

    //广告上报
    @JvmStatic
    fun reportEcpm(ecpm: Int, sdkId: String,event:Int) {
        // The response goes to WithdrawSubscriber, which ignores results, so this report is
        // fire-and-forget.
        val map = ArrayMap<String, Any>()
        map["ecpm"] = ecpm
        map["adUnionId"] = sdkId
        map["event"] = event
        AdRepository.AdRepositoryHolder.apiHolder.api.reportEcpm(map)
                .compose(ThreadSwitchTransformer)
                .subscribe(WithdrawSubscriber())
    }

    //广告事件上报
    @JvmStatic
    fun reportAdShow(
            adType: String,
            event: String,
            adMoSrc: String,
            adOrder:Int,
            adId: String,
            ecpm: Int,
            adPlatform: String
    ) {

        val params = HashMap<String, Any>()
        params["ad_type"] = adType
        params["ad_id"] = adId
        params["ad_msg"] = adMoSrc
        params["ad_order"] = adOrder
        // ecpm is divided by 100 and cut to two decimals rounded down, so 1234 becomes 12.34 and 5
        // becomes 0.05.
        val bdEcpm = BigDecimal(ecpm.toString())
        val bdRate = BigDecimal(100.toString())
        val ecpmFloat =
                bdEcpm.divide(bdRate, 2, BigDecimal.ROUND_DOWN).toFloat()
        params["ecpm"] = ecpmFloat
        params["ad_platform"] = adPlatform
        // The same fixed physical_id is attached to every event sent here.
        params["physical_id"] = "l304"

        // The caller's event argument is the event name, and the map built above holds its
        // parameters.
        AnalyticsTracker.trackEventWithParams(event, params)
    }

    /**
     * 获取弹窗文案内容
     * @param flag 弹窗类型标识
     * @return 返回对应弹窗文案
     */
    fun getDialogTexts(flag: Int): HashMap<String, String> {
        // flag must be 0 or 1, or indexing withdrawTexts throws. Only header, agree and title are
        // filled. A caller passing the row 1 texts to showWithdrawDialog must add ingotValue
        // itself.
        val textsMap = HashMap<String, String>()
        textsMap["header"] = withdrawTexts[flag][0]
        textsMap["agree"] = withdrawTexts[flag][1]
        textsMap["title"] = withdrawTexts[flag][2]
        return textsMap
    }

    /**
     * Both the close icon and the agree button call listener.onAgree and nothing else. The dialog
     * is returned so the listener's owner can dismiss it.
     */
    fun showWithdrawSuccessDialog(
            context: Context,
            arrivalAmount: Int,
            listener: DialogListener
    ): Dialog {
        val colorRed = ContextCompat.getColor(context, R.color.color_FC4543)

        val contentView: View =
                LayoutInflater.from(context).inflate(
                        R.layout.dialog_alipay_sign_in_withdraw_success,
                        null
                )
        val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
                .setView(contentView)
                .create()

        val yesTv = contentView.findViewById<TextView>(R.id.tvAgree)

        val close = contentView.findViewById<View>(R.id.imgCloseBtn)
        close.bindClick(GuideCloseAction(listener, dialog))

        yesTv.bindClick(GuideCloseAction(listener, dialog))

        val withdrawSuccessTitle =
                contentView.findViewById<TextView>(R.id.tvWithdrawSuccessTitle)

        // The amount is divided by 1000 with three decimals rounded down, then trailing zeros are
        // stripped. So 1500 gives "1.5" and 1234 gives "1.234". toPlainString turns 10000, which
        // stripTrailingZeros makes 1E+1, into "10".
        val arriveAmountStr =
                arrivalAmount.toBigDecimal()
                        .divide(1000.toBigDecimal(), 3, BigDecimal.ROUND_DOWN)
                        .stripTrailingZeros()
                        .toPlainString()

        val titleBuilder = SpannableStringBuilder().apply {
            append("提现")
            // The span starts after the prefix and ends before the suffix is appended, so only the
            // number is red.
            val start = length
            append(arriveAmountStr)
            setSpan(
                    ForegroundColorSpan(colorRed),
                    start,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append("元")
        }
        withdrawSuccessTitle.text = titleBuilder

        // With both cancel paths disabled, the buttons are the only way the user leaves the
        // dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()

        // The window can be null, so the dim is applied only when it exists, and only after show.
        val params = dialog.window
        params?.setDimAmount(0.9f)

        return dialog
    }

    /**
     * 兑换类或弹层弹窗展示
     * 提现统一的弹窗
     * 分2种弹窗`1、温馨提示不能提现；2、兑换成功`
     * @param context
     * @param extra 文案显示，为1、2种弹窗对应的文案
     * @param listener 按钮点击回调
     */
    fun showWithdrawDialog(
            context: Context,
            extra: Map<String, String>,
            listener: DialogActionListener,
            runnable: Runnable?
    ) {
        val contentView: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_common, null)
        // The try covers building and showing the dialog. Any exception is printed and no dialog
        // appears, with no signal to the caller. Inflation above it is outside the try and can
        // still throw.
        try {
            val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
                    .setView(contentView)
                    .create()

            val agreeTv = contentView.findViewById<TextView>(R.id.tvAgree)
            val headerTv = contentView.findViewById<TextView>(R.id.tvHeader)
            val layoutIngot = contentView.findViewById<View>(R.id.layoutIngot)
            val withdrawSuccessTitle =
                    contentView.findViewById<TextView>(R.id.tvWithdrawSuccessTitle)
            val tvIngotWithdrawValue =
                    contentView.findViewById<TextView>(R.id.tvIngotWithdrawValue)
            val close = contentView.findViewById<View>(R.id.imgCloseBtn)

            // Close dismisses the dialog and then runs the optional runnable. Agree leaves the
            // dialog open and calls listener.onClose through ContinueListenerAction.
            close.bindClick {
                dialog.dismiss()
                runnable?.run()
            }
            agreeTv.bindClick(ContinueListenerAction(listener, dialog))

            //区分元宝提现和红包提现，不同弹窗效果显示
            if ("提现返款" == extra["header"]) {
                layoutIngot.visibility = View.VISIBLE
                tvIngotWithdrawValue.text = extra["ingotValue"]
            } else {
                layoutIngot.visibility = View.GONE
            }

            headerTv.text = extra["header"]
            agreeTv.text = extra["agree"]
            withdrawSuccessTitle.text =
                    extra["title"]
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // 显示时先设为不可获取焦点，显示后再清除
            val params = dialog.window
            params?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.show()
            // A null window here throws, but the exception is caught above and only printed.
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示引导弹窗
     * @param context
     * @param subTitle 副标题文案
     * @param agreeText  弹窗按钮文案展示
     */
    fun showGuideDialog(
            context: Context?,
            subTitle: CharSequence,
            agreeText: CharSequence,
            listener: DialogListener,
            exit: Runnable?
    ): Dialog {

        val contentView: View =
                LayoutInflater.from(context)
                        .inflate(R.layout.dialog_general_congratulations, null)
        // The context parameter is nullable, yet it is force-unwrapped here, so callers must pass
        // a non-null one.
        val dialog: Dialog = AlertDialog.Builder(context!!, R.style.GuideDialogTheme)
                .setView(contentView)
                .create()

        val close = contentView.findViewById<View>(R.id.imgCloseBtn)
        // Close dismisses the dialog and runs exit. Agree only calls listener.onAgree, so the
        // returned dialog must be dismissed by the caller.
        close.bindClick {
            dialog.dismiss()
            exit?.run()
        }
        val withdrawSuccessTitle =
                contentView.findViewById<TextView>(R.id.tvWithdrawSuccessSubTitle)
        withdrawSuccessTitle.text = subTitle

        val yesTv = contentView.findViewById<TextView>(R.id.tvAgree)
        yesTv.text = agreeText
        yesTv.bindClick({
            listener.onAgree(dialog)
        })

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyBlocker.INSTANCE)
        dialog.show()
        val params = dialog.window
        params?.setDimAmount(0.9f)
        return dialog
    }

    /**
     * closeDialogAction picks the analytics event, where 0, 1 and 2 are logged and other values
     * log nothing. A value of 2 also always hides the lottery option. dish equal to 2 selects the
     * ingot reward view instead of the cash title.
     */
    fun showWithdrawResultDialog(
            context: Context,
            closeDialogAction: Int,
            dish: Int,
            withdrawResultEntity: WithdrawResultEntity,
            listener: DialogActionListener,
            runnable: Runnable?
    ) {
        val colorRed = ContextCompat.getColor(context, R.color.color_FC4543)

        val contentView: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_success, null)
        try {
            val dialog = AlertDialog.Builder(context, R.style.DialogTheme)
                    .setView(contentView)
                    .create()

            val yesTv = contentView.findViewById<TextView>(R.id.tvAgree)

            val close = contentView.findViewById<View>(R.id.imgCloseBtn)
            close.bindClick {
                dialog.dismiss()
                runnable?.run()
            }


            val txtTitle = contentView.findViewById<TextView>(R.id.tvWithdrawSuccessTitle)
            val txtSuc = contentView.findViewById<TextView>(R.id.tvWithdrawSuccessWxTitle)
            val imgTitle = contentView.findViewById<ImageView>(R.id.imgInGotWithdrawSuccessTitle)
            val tvTitle = contentView.findViewById<TextView>(R.id.tvInGotWithdrawSuccessValue)

            val subtitle = contentView.findViewById<TextView>(R.id.tvWithdrawSuccessSubTitle)

            val amountStr = withdrawResultEntity.amount
            // The same conversion is used as in the success dialog, so an amount of 300 gives
            // 0.300, which becomes "0.3".
            val yb = BigDecimal(amountStr.toString()).divide(1000.toBigDecimal(), 3, BigDecimal.ROUND_DOWN)

            val newStr = yb.stripTrailingZeros().toPlainString()

            // With dish 2, the cash title and the WeChat line are hidden and the ingot image and
            // reward count are shown. The red cash title below is still built but stays hidden.
            if (dish == 2) {
                //元宝提现

                txtTitle.visibility = View.GONE
                txtSuc.visibility = View.GONE

                imgTitle.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = "+" + withdrawResultEntity.reward + "元宝"

            } else {
                txtTitle.visibility = View.VISIBLE
                txtSuc.visibility = View.VISIBLE

                imgTitle.visibility = View.GONE
                tvTitle.visibility = View.GONE

            }

            val span = SpannableStringBuilder().apply {
                append("提现")
                val redStart = length
                append(newStr)
                setSpan(ForegroundColorSpan(colorRed), redStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("元")
            }
            txtTitle.text = span

            val num = withdrawResultEntity.lotteryNumber//抽奖次数

            val needSuccess = withdrawResultEntity.lotteryNeedRightNumber//满足抽奖还差需答对题目数

            // The lottery button appears only when draws remain and closeDialogAction is not 2.
            // For example, num 1 with action 0 offers the lottery, while num 1 with action 2, or
            // num 0, falls through to the continue-answering path. The lottery path calls onAgree
            // and the other calls onClose.
            if (num > 0 && closeDialogAction != 2) {
                yesTv.bindClick({
                    listener.onAgree(dialog)
                })
                subtitle.text = "当前可继续进行提现抽奖"
                yesTv.text = "去抽奖"

            } else {
                yesTv.bindClick({
                    listener.onClose(dialog)
                })
                // The number of questions still needed to answer correctly is shown in red between
                // the fixed prefix and suffix.
                val redStart5 = SpannableStringBuilder().apply {
                    append("距离下次提现机会，还差")
                    val redStart4 = length
                    append(needSuccess.toString())
                    setSpan(ForegroundColorSpan(colorRed), redStart4, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("道题")
                }
                subtitle.text = redStart5
                yesTv.text = "继续答题"

            }

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val params = dialog.window
            params?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            dialog.show()

            dialog.window?.setDimAmount(0.9f)
            // The dim and the focus flag are changed only after show, because a null window makes
            // the force-unwrap throw into the catch.
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            // The event is logged only after the dialog showed without an exception.
            when (closeDialogAction) {
                0 -> AnalyticsTracker.trackEvent("withdraw_success_pvlog_100")
                1 -> AnalyticsTracker.trackEvent("withdraw_winning_pvlog_100")
                2 -> AnalyticsTracker.trackEvent("answer_reward_draw_win_100")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
