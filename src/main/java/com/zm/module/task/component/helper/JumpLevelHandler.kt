/*
 * Lets the web page skip to a level. The payload's "level" goes to the view model's jumpToLevel,
 * and the parsed JSON is kept in WVJBWebViewHelper.jumpJsonObject.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.viewmodel.GameViewModel
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 跳过关卡
 */
class JumpLevelHandler constructor(
    private val viewModel: Lazy<GameViewModel>,
    ) : WVJBWebView.WVJBHandler<Any, Any> {
        override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
            try {
                WVJBWebViewHelper.jumpJsonObject = JSONObject(o.toString())
                viewModel.value.jumpToLevel(WVJBWebViewHelper.jumpJsonObject.getInt("level"))

                callback.onResult("1")
            } catch (e: Throwable) {
                // Reached when the payload is not JSON or has no integer "level".
                callback.onResult("0")
            }
        }
    }
