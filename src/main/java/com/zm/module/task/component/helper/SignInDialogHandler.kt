/*
 * Forwards the request data as a string, together with the fragment, the response callback and the
 * web view, to WVJBWebViewHelper.signInShowDialog2.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 签到弹窗
 */
class SignInDialogHandler(private val fragment: Fragment,private val webview: WVJBWebView):WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>) {
        // data!! throws if the page sends no payload.
        WVJBWebViewHelper.signInShowDialog2(fragment,data!!.toString(),wvjbResponseCallback,webview)
    }



}
