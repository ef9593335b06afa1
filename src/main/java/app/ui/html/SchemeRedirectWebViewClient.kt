/*
 * Intercepts WebView navigations whose scheme mentions WeChat or Pinduoduo and hands them to the
 * system as ACTION_VIEW intents. Both shouldOverrideUrlLoading overloads funnel into
 * handleExternalScheme and fall back to the default WebViewClient decision when it returns false.
 */
package app.ui.html

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.pelvirio.wswdw.module.html.ui.HtmlWebActivity

/**
 * WebViewClient，用于处理微信、拼多多等第三方Scheme跳转。
 * @param activity 当前的Activity，用于启动Intent和显示提示。
 */
class SchemeRedirectWebViewClient(private val activity: HtmlWebActivity) : WebViewClient() {

    /**
     * 统一处理URL重定向逻辑
     * @param uri 要处理的URI
     * @return true表示该URI已被处理（跳转），false表示应交由WebView自身处理。
     */
    fun handleExternalScheme(uri: Uri): Boolean {
        // A URL with no scheme, such as a relative path, has a null scheme and throws here instead
        // of returning false.
        val scheme = uri.scheme!!
        // 处理需要跳转到外部应用的特定Scheme
        if (scheme.contains("weixin") || scheme.contains("pinduoduo")) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, "无法跳转", Toast.LENGTH_SHORT).show()
            }
            // Returns true even when no app took the intent, so the WebView never tries to load
            // the foreign scheme itself.
            return true // 标记为已处理
        }
        return false // 标记为未处理，WebView可继续
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleExternalScheme(request.url) || super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view!!
        return handleExternalScheme(Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url)
    }
}
