/*
 * Reward handler for the game ad dialog that settles the level in the helper's shared game JSON
 * when it is marked a success, then tells the page and closes the dialog.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.viewmodel.GameViewModel

class X5GameAdRewardAction(
        private val viewModel: GameViewModel,
        private val webview: ZmX5WebView) : () -> Unit {
    override fun invoke() {
        if (ZmX5WebViewHelper.gameJsonObject.getBoolean("isSuccess")) {
            viewModel.settleLevel(ZmX5WebViewHelper.gameJsonObject.getInt("level"))
        }
        // The page callback fires whether or not a level was settled.
        webview.callHandler("gameDoubleCallback")
        ZmX5WebViewHelper.gameAdDialog.dismissAllowingStateLoss()
    }
}
