/*
 * Clickable text span for the privacy policy. A tap logs, tracks an analytics event, then opens
 * HtmlWebActivity with a title and the policy URL as extras. The span draws in linkColor without
 * an underline.
 */
package ad.bridge

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity

class PrivacyPolicySpan2(
    private val context: Context,
    private val linkColor: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        Log.i("dev_tag", "--->>>>隐私政策")
        AnalyticsTracker.trackEvent("wechat_login_agree_privacy_policy_200")
        val intent = Intent(context, HtmlWebActivity::class.java).apply {
            putExtra("title", "隐私政策")
            putExtra("url", "https://www.agreements.example/protocol/cyyhja/privacy.html")
        }
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies its own link colour and underline; both are overwritten after it, so this
        // order must stay.
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = false
    }
}
