/*
 * Clickable span for the user agreement. A tap tracks an analytics event and opens HtmlWebActivity
 * on the agreement page; the span draws in linkColor with no underline.
 */
package ad.bridge

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity

class UserAgreementSpan2(
    private val context: Context,
    private val linkColor: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        AnalyticsTracker.trackEvent("wechat_login_agree_user_agreement_200")
        val intent = Intent(context, HtmlWebActivity::class.java).apply {
            putExtra("title", "用户协议")
            putExtra("url", "https://www.agreements.example/protocol/cyyhja/user.html")
        }
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Colour and underline are set after super, which would otherwise leave its own link
        // styling in place.
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = false
    }
}
