package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject

/**
* @Description: 跳级
*/
class X5JumpLevelHandler(
    private val viewModel: Lazy<GameViewModel>
) : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // The parsed data replaces the shared jumpJsonObject before the jump. A missing level
            // key throws, and "0" is replied.
            ZmX5WebViewHelper.jumpJsonObject = JSONObject(o.toString())

            viewModel.value.jumpToLevel(ZmX5WebViewHelper.jumpJsonObject.getInt("level"))

            callback.onResult("1")
        } catch (e: Throwable) {
            callback.onResult("0")
        }
    }
}
