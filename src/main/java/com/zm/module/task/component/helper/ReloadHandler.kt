/*
 * Reloads the page in the web view and then clears its back history, answering "1", or "0" if
 * either call throws.
 */
package com.zm.module.task.component.helper

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 刷新页面并清空历史记录
 */
class ReloadHandler constructor(
    private val webview: WVJBWebView,
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            webview.reload()
            webview.clearHistory()
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
