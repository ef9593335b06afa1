/*
 * Clickable user agreement link inside spanned text. A tap opens an in-app web page through
 * HtmlWebActivity, passing the title and URL as extras.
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
 * 用户协议 ClickableSpan：onClick 打点 wechat_login_user_agreement_200 并跳转
 * HtmlWebActivity 显示用户协议；updateDrawState 将文字染成 color，无下划线。
 */
class UserAgreementSpan(
    private val activity: SplashActivity,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        AnalyticsTracker.trackEvent("wechat_login_user_agreement_200")
        // HtmlWebActivity reads the "title" and "url" extras, so both keys must keep these names.
        val intent = Intent(activity, HtmlWebActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", "https://www.publisher.example/protocol/app/user.html")
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link colour and underline first; the two lines after it
        // override both.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
