/*
 * Reward handler for the exchange dialog that first tells the web page through a JS handler, then
 * closes the shared dialog.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView

class X5ExchangeDialogRewardAction(private val webview: ZmX5WebView) : () -> Unit {
    override fun invoke() {
        webview.callHandler("lotteryAdCallback")
        // The dialog is dismissed only while it is added.
        if (ZmX5WebViewHelper.exchangeDialog.isAdded) {
            ZmX5WebViewHelper.exchangeDialog.dismissAllowingStateLoss()
        }
    }
}
