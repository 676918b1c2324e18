/*
 * Passes an ad reward result to the page's named callback, then dismisses the shared normal ad
 * dialog only if it is still attached.
 */
package com.zm.module.task.component.helper

import wendu.webviewjavascriptbridge.WVJBWebView

internal class NormalAdRewardCallback(
    private val webview: WVJBWebView,
    private val callBack: String
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        webview.callHandler(callBack, result)
        if (WVJBWebViewHelper.normalAdDialog.isAdded) {
            WVJBWebViewHelper.normalAdDialog.dismissAllowingStateLoss()
        }
    }
}
