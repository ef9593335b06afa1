/*
 * Clickable privacy policy link used in spanned text. It records an event and opens the policy URL
 * in HtmlWebActivity. It draws in the given colour without an underline.
 */
package app.ads.splash

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelvirio.wswdw.module.home.ui.SplashActivity
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity
import ad.bridge.AnalyticsTracker

/**
 * 隐私政策 ClickableSpan：onClick 打点 wechat_login_privacy_policy_200 并跳转
 * HtmlWebActivity 显示隐私政策；updateDrawState 将文字染成 color，无下划线。
 */
class PrivacyPolicySpan(
    private val activity: SplashActivity,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        AnalyticsTracker.trackEvent("wechat_login_privacy_policy_200")
        // The extras keys "title" and "url" must match what HtmlWebActivity reads.
        val intent = Intent(activity, HtmlWebActivity::class.java)
        intent.putExtra("title", "隐私政策")
        intent.putExtra("url", "https://www.publisher.example/protocol/app/privacy.html")
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets link defaults first, which the next two lines override.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
