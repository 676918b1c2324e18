/*
 * Reward action after the exchange dialog's ad: it notifies the page through lotteryAdCallback,
 * then closes the dialog.
 */
package com.zm.module.task.component.helper

import wendu.webviewjavascriptbridge.WVJBWebView

class ExchangeDialogRewardAction(private val webview: WVJBWebView) : () -> Unit {
    override fun invoke() {
        webview.callHandler("lotteryAdCallback")
        // Dismisses only while the dialog is still attached.
        if (WVJBWebViewHelper.exchangeDialog.isAdded) {
            WVJBWebViewHelper.exchangeDialog.dismissAllowingStateLoss()
        }
    }
}
