/*
 * Customer service feedback page, opened from settings (CustomerServiceClickListener) with the extras url, openid,
 * nickname and avatar. The page is loaded in a WebView by a form post of the three user fields, which is how the
 * feedback service learns who writes; long presses are swallowed and the back button closes the screen.
 */
package com.pelvirio.wswdw.module.general.ui

import android.os.Bundle
import android.webkit.WebViewClient
import app.model.base.ViewRef
import app.ui.listeners.FeedbackCloseListener
import app.ui.listeners.FeedbackLongClickListener
import com.pelvirio.wswdw.databinding.ActivityFeedbackBinding
import com.pelvirio.wswdw.module.base.BaseActivity
import java.net.URLEncoder

class FeedbackActivity : BaseActivity() {

    override fun createPresenter(): ViewRef<*>? = null

    override fun createBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val b = binding as ActivityFeedbackBinding
        b.ivBack.setOnClickListener(FeedbackCloseListener(this))
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        b.webView.settings.javaScriptEnabled = true
        b.webView.settings.domStorageEnabled = true
        b.webView.webViewClient = WebViewClient()
        b.webView.setOnLongClickListener(FeedbackLongClickListener.instance)
        // A missing extra (no user yet) is sent as an empty field.
        val form = listOf("nickname", "avatar", "openid").joinToString("&") {
            it + "=" + URLEncoder.encode(intent.getStringExtra(it) ?: "", "UTF-8")
        }
        b.webView.postUrl(url, form.toByteArray())
    }
}
