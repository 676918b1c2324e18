package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.component.view.ZmX5WebView

class X5SignInDialogHandler(
        private val fragment: Fragment, private val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Behaves exactly like signInShowDialog. Parse errors in requestData are not caught here.
     */
    override fun handler(requestData: Any, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        ZmX5WebViewHelper.signInShowDialog2(fragment, requestData.toString(), callback, webview)
    }
}
