package com.zm.module.task.component

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The customer service chat page: shows the "url" extra in a web view ("no_bar" hides the title).
 */
class CustomerServiceActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("no_bar", false)) {
            // actionBar is null when the theme has none.
            actionBar?.hide()
        }
        val webview = WebView(this)
        webview.settings.javaScriptEnabled = true
        // Links then load in this view instead of leaving the app.
        webview.webViewClient = WebViewClient()
        setContentView(webview)
        // Without a "url" extra the page stays blank.
        intent.getStringExtra("url")?.let { webview.loadUrl(it) }
    }
}
