/*
 * Shows a titled web page inside a WebView. start packs a title and URL into the launching Intent,
 * and onCreate reads them back, pads the header by the system status bar height, configures the
 * WebView and loads the URL. If no URL was passed, onCreate finishes the activity at once. The
 * webView field is shared by onCreate, onBackPressed and onDestroy: back presses walk the page
 * history before leaving, and onDestroy tears the view down before nulling the field.
 */
package com.pelvirio.wswdw.module.html.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.html.HtmlWebCloseListener
import app.ui.html.HtmlWebLongClickBlocker
import app.ui.html.SchemeRedirectWebViewClient
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R
import com.gyf.immersionbar.ImmersionBar

class HtmlWebActivity : AppCompatActivity() {

    private var webView: WebView? = null

    companion object {

        @JvmStatic
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, HtmlWebActivity::class.java)
            // The "title" and "url" extra keys must match the ones read back in onCreate, or the
            // activity finishes immediately for lack of a URL.
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.color_f8f8f8)
            .statusBarDarkFont(true, 0.2f)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(false)
            .init()
        val titleTv: TextView = findViewById(R.id.tv_title)
        webView = findViewById(R.id.web_view)
        val back: View = findViewById(R.id.iv_back)
        val statusBar: View = findViewById(R.id.ll_status)

        // The height is looked up by name among the platform's own dimen resources; getIdentifier
        // returns 0 when the name is not found, which the check below handles.
        val resourceId: Int = App.instance.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )

        val statusBarHeight: Int
        if (resourceId > 0) {
            statusBarHeight = App.instance.resources.getDimensionPixelSize(resourceId)
        } else {
            statusBarHeight = -1
        }

        // Top padding on the status bar strip pushes the header content below the system status
        // bar.
        statusBar.setPadding(
            0,
            statusBarHeight, 0, 0
        )

        val title: String? = intent.getStringExtra("title")
        val url: String? = intent.getStringExtra("url")
        // An absent or empty URL ends the activity before any WebView setup, so nothing is loaded.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        titleTv.text = title

        webView?.let { web ->
            val settings = web.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = false
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.textZoom = 100
            // Any exception from these storage switches is printed and swallowed so the client
            // setup and page load below still run.
            try {
                settings.databaseEnabled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        webView?.run {
            // The client is installed before loadUrl so that the first navigation already goes
            // through it.
            webViewClient = SchemeRedirectWebViewClient(this@HtmlWebActivity)
            loadUrl(url)
        }
        webView?.isLongClickable = true
        webView?.setOnLongClickListener(HtmlWebLongClickBlocker.instance)
        back.setOnClickListener(HtmlWebCloseListener(this))
    }

    override fun onBackPressed() {
        // Back moves within the page history while there is any; only on the first page does the
        // activity itself handle it.
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clients are detached and blank content is loaded before destroy; the field is nulled
        // last so that a later onBackPressed finds no WebView.
        webView?.setWebViewClient(null)
        webView?.setWebChromeClient(null)
        webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView?.destroy()
        webView = null
    }
}
