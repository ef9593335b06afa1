/*
 * Handles the WeChat login button on the splash screen. If the protocol box is checked, it
 * requests the auth code, which SplashCodeReceiver receives. Otherwise it shows a non-cancelable
 * immersive dialog. That dialog holds clickable policy and agreement links and agree and disagree
 * buttons, wired to AgreementDialogCallback. On agree, the callback ticks the box, restarts the
 * translation animation and runs SplashStartTask 500 ms later. The wechat_login_whchat_200 event
 * is recorded after either branch, with the type param telling which state the box was in.
 */
package app.ads.splash

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.shuke.cyyhja.R
import common.ui.view.ext.bindClick
import app.login.CodeFetcher
import ad.bridge.AnalyticsTracker
import ad.bridge.PrivacyPolicySpan2
import ad.bridge.UserAgreementSpan2
import ad.bridge.DialogDismissAndConfirmAction
import ad.bridge.DismissAndNotifyAction
import ad.bridge.WithdrawDialogs
import java.util.HashMap

/**
 * 微信登录按钮点击：已勾选协议时直接获取授权码；未勾选时打点 wechat_login_agree_pvlog_100
 * 并弹出协议确认对话框 dialog_login_again（同意/不同意）。两种情况都打点 wechat_login_whchat_200。
 */
class LoginAgreementAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        val params = HashMap<String, Any>()
        // The checkbox state alone decides the branch; no stored consent is read.
        val isAgree = activity.binding.protocolCheck.isChecked
        if (isAgree) {
            params["type"] = "勾选状态"
            CodeFetcher.fetchCode(activity, SplashCodeReceiver(activity))
        } else {
            params["type"] = "未勾选状态"
            AnalyticsTracker.trackEvent("wechat_login_agree_pvlog_100")
            // One callback serves both buttons; the bound actions receive it together with the
            // dialog.
            val dialogCb = AgreementDialogCallback(activity)
            val ctx = activity as Context
            val dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_login_again, null)
            try {
                val dialog = AlertDialog.Builder(activity, R.style.DialogTheme).setView(dialogView).create()
                val tvAgree = dialogView.findViewById<TextView>(R.id.tvAgree)
                val tvNotAgree = dialogView.findViewById<TextView>(R.id.tvNotAgree)
                val tvTips = dialogView.findViewById<TextView>(R.id.tvLoginTips2)
                val color = ContextCompat.getColor(ctx, R.color.color_733C05)
                // Without LinkMovementMethod the ClickableSpans below would draw but never get
                // taps.
                tvTips.movementMethod = LinkMovementMethod.getInstance()
                val builder = SpannableStringBuilder()
                val privacy = PrivacyPolicySpan2(activity, color)
                // Worked offsets: the builder starts empty, so 《隐私政策》 spans 0 to 6. 与 takes index
                // 6, and 《用户协议》 spans 7 to 13.
                var start = builder.length
                builder.append("《隐私政策》")
                var end = builder.length
                // Each link gets both a colour span and a click span over the same range.
                builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(privacy, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append("与")
                val user = UserAgreementSpan2(activity, color)
                start = builder.length
                builder.append("《用户协议》")
                end = builder.length
                builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(user, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvTips.text = builder
                tvAgree.bindClick(DialogDismissAndConfirmAction(dialogCb, dialog))
                tvNotAgree.bindClick(DismissAndNotifyAction(dialogCb, dialog))
                // The dialog closes only through its two buttons; back and outside taps are
                // ignored.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                // The window is shown while unfocusable. The immersive flags are applied, and only
                // then is the flag cleared, so the dialog gains focus after the bars are already
                // hidden.
                dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                dialog.show()
                // These flags hide the navigation and status bars and lay out full screen. Sticky
                // immersive mode lets a swipe reveal the bars only briefly.
                dialog.window!!.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } catch (e: Exception) {
                // Any failure while building or showing the dialog is only printed, and the event
                // below is still recorded.
                e.printStackTrace()
            }
        }
        // Always runs; the type param records checked or unchecked state.
        AnalyticsTracker.trackEventWithParams("wechat_login_whchat_200", params)
    }

    /**
     * Receives the agree and disagree results from the login dialog's buttons.
     */
    class AgreementDialogCallback(
        private val activity: SplashActivity
    ) : WithdrawDialogs.ResultCallback {
        override fun onConfirm(d: Dialog) {
            AnalyticsTracker.trackEvent("wechat_login_agree_yes_200")
            activity.binding.protocolCheck.isChecked = true
            // Cancelling the running translation first keeps two animations from running on the
            // same view.
            activity.translationAnimator?.cancel()
            activity.startTranslateAnimation()
            // SplashStartTask runs on the main thread 500 ms after agreement, while the restarted
            // animation plays.
            Handler(Looper.getMainLooper()).postDelayed(SplashStartTask(activity), 500L)
        }

        override fun onCancel() {
            // Disagree only records an event; the box stays unchecked.
            AnalyticsTracker.trackEvent("wechat_login_agree_no_200")
        }
    }
}
