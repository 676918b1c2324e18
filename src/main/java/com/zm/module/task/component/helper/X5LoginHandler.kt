package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import configs.Constants
import org.json.JSONObject

/**
* @Description: 跳转登录页面
*/
object X5LoginHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // A non-tourist gets Boolean true at once, with no navigation.
            if (!Constants.IS_TOURIST) {
                callback.onResult(true)
                return
            }
            val jsonObject = JSONObject(o.toString())
            // A missing "from" key becomes an empty string, which goes to both the login page and
            // the tracking event.
            val from = if (jsonObject.has("from")) jsonObject.getString("from") else ""
            val params = mapOf("from" to from)
            KueRouter.push("/module_mine/index/login", params)
            if (from != null) {
                EventTracker.track(
                    "user_action",
                    listOf("login", "login_click", "null", "null", from)
                )
            }
            // Tourists get Boolean false after the login page is pushed. Errors get the string
            // "0".
            callback.onResult(false)
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
