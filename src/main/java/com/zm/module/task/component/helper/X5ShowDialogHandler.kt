package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.component.view.ZmX5WebView

/**
 * Shows a dialog described by the passed data.
 */
class X5ShowDialogHandler(val fragment: Fragment, val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Invalid JSON throws out of this handler because nothing here catches it. Otherwise the
     * helper replies "1".
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        ZmX5WebViewHelper.showDialog(fragment, data.toString(), function, webview)
    }
}
