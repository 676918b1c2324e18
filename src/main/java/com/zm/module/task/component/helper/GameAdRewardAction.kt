/*
 * Reward action after the game ad: settles the level when the stored game result succeeded,
 * notifies the page through gameDoubleCallback, then closes the dialog.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

class GameAdRewardAction(
    private val viewModel: GameViewModel,
    private val webview: WVJBWebView
) : () -> Unit {
    override fun invoke() {
        with(WVJBWebViewHelper) {
            // getBoolean and getInt throw JSONException when isSuccess or level is missing from
            // gameJsonObject.
            if (gameJsonObject.getBoolean("isSuccess")) {
                viewModel.settleLevel(gameJsonObject.getInt("level"))
            }
            webview.callHandler("gameDoubleCallback")
            gameAdDialog.dismissAllowingStateLoss()
        }
    }
}
