/*
 * Handles the game's end-of-level call from the web page. A win asks the view model to reward the
 * level, and a loss opens the game ad dialog with no coin data. The parsed payload is kept in the
 * shared WVJBWebViewHelper.gameJsonObject.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 游戏结束发放游戏积分
 */
class GameOverHandler constructor(
    private val viewModel: Lazy<GameViewModel>,
    private val fragment: Fragment,
    private val webview:WVJBWebView,
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            WVJBWebViewHelper.gameJsonObject = JSONObject(o.toString())
            if (WVJBWebViewHelper.gameJsonObject.getBoolean("isSuccess")) {
                viewModel.value.rewardLevel(WVJBWebViewHelper.gameJsonObject.getInt("level"))
            } else {
                WVJBWebViewHelper.showGameAdDialog(
                    fragment = fragment,
                    gameCoin = null,
                    viewModel = viewModel.value,
                    webview = webview,
                )
            }
            // Sent for either branch; a missing "isSuccess" key, or a missing "level" key on a
            // win, throws and answers "0" instead.
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
