package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import configs.Constants

/**
* @Description: 是否登录
*/
object X5IsLoginHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // Replies a Boolean: true when the user is not a tourist.
            callback.onResult(!Constants.IS_TOURIST)
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
