package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/**
* @Description: 闯关结果
*/
class X5GameOverHandler(
    private val viewModel: Lazy<GameViewModel>,
    private val fragment: Fragment,
    private val webview: ZmX5WebView
) : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // Saves the result in the shared gameJsonObject, which X5GameAdRewardAction later
            // reads for isSuccess and level.
            ZmX5WebViewHelper.gameJsonObject = JSONObject(o.toString())
            if (ZmX5WebViewHelper.gameJsonObject.getBoolean("isSuccess")) {
                //跳过广告弹窗
                viewModel.value.rewardLevel(ZmX5WebViewHelper.gameJsonObject.getInt("level"))
            } else {
                // A failed level shows the game ad dialog instead of rewarding.
                ZmX5WebViewHelper.showGameAdDialog(fragment,null,viewModel.value,webview)
            }
            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
