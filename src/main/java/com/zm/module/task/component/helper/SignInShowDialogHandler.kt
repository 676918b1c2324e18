/*
 * Bridge handler for daily sign-in. It hands the page's data as text, with the callback and web
 * view, to WVJBWebViewHelper.signInShowDialog.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import wendu.webviewjavascriptbridge.WVJBWebView

//每日签到
class SignInShowDialogHandler(
    private val fragment: Fragment,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        with(WVJBWebViewHelper) {
            // data!! throws NullPointerException when the page sends no data.
            signInShowDialog(fragment, data!!.toString(), function, webview)
        }

    }
}
