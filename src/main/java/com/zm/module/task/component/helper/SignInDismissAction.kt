/*
 * Closes doubleDialog if it is attached, then always notifies the page through its fixed
 * signInVideoAdCallback handler.
 */
package com.zm.module.task.component.helper

import wendu.webviewjavascriptbridge.WVJBWebView

internal class SignInDismissAction(
    private val webview: WVJBWebView
) : () -> Unit {
    override fun invoke() {
        if (WVJBWebViewHelper.doubleDialog.isAdded) {
            WVJBWebViewHelper.doubleDialog.dismissAllowingStateLoss()
        }
        webview.callHandler("signInVideoAdCallback")
    }
}
