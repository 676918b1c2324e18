/*
 * Passes the raw payload text to WVJBWebViewHelper.showNewCommerDialog to show the new-user guide
 * dialog, answering "1", or "0" if showing it throws.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 跳转到新用户指引弹框
 */
class ShowNewCommerDialogHandler constructor(
    private val fragment:Fragment
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            WVJBWebViewHelper.showNewCommerDialog(fragment,o.toString())
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
