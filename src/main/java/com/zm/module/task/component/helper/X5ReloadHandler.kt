package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView

/**
* @Description: 刷新
*/
class X5ReloadHandler(private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Replies "1" only if reload and clearHistory both return without throwing, "0" otherwise.
        try {
            webview.reload()
            webview.clearHistory()
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
