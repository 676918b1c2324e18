/*
 * Lets the web page require a login. A logged-in user gets true. A tourist is sent to the login
 * page with the page's "from" value, a tracking event is recorded, and false is returned.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.zm.common.router.KueRouter
import configs.Constants
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 唤起登录页面
 */
object LoginHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            if (!Constants.IS_TOURIST) {
                callback.onResult(true)
            } else {
                val jsonObject = JSONObject(o.toString())
                // Defaults to an empty string when "from" is absent, so the route and the event
                // always get a value.
                val from = if (jsonObject.has("from")) {
                    jsonObject.getString("from")
                } else {
                    ""
                }
                KueRouter.push("/module_mine/index/login", mapOf("from" to from))
                from?.let {
                    EventTracker.track("user_action",
                        listOf("login", "login_click", "null", "null", from))
                }

                callback.onResult(false)
            }
        } catch (e: Exception) {
            // Unlike the boolean results above, a failure answers with the string "0".
            callback.onResult("0")
        }
    }
}
