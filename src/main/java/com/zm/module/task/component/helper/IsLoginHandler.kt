package com.zm.module.task.component.helper

import configs.Constants
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 是否游客状态
 */
object IsLoginHandler :WVJBWebView.WVJBHandler<Any, Any>{
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // Replies with a Boolean that is true for a logged-in user. The error path replies
            // with the string "0".
            callback.onResult(!Constants.IS_TOURIST)
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
