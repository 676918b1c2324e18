/*
 * Rewards a finished jump ad: it sets the view model's level from the shared jumpJsonObject, calls
 * the page handler named in its callBack field, then dismisses the jump dialog.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

internal class JumpAdRewardAction(
    private val viewModel: GameViewModel,
    private val webview: WVJBWebView
) : () -> Unit {
    override fun invoke() {
        viewModel.updateLevel(WVJBWebViewHelper.jumpJsonObject.getInt("level"))
        webview.callHandler(WVJBWebViewHelper.jumpJsonObject.getString("callBack"))
        WVJBWebViewHelper.jumpDialog.dismissAllowingStateLoss()
    }
}
