/*
 * Opens the native page named by the payload's "url" through the router. It answers "1" after the
 * push, and "0" when the key is missing or anything throws.
 */
package com.zm.module.task.component.helper

import android.net.Uri
import com.zm.common.router.KueRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * native 页面跳转
 */
object JumpToNativeHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(o.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // The string is run through Uri.parse and back to a string before it reaches
                // KueRouter.pushUri.
                val uri = Uri.parse(url)
                KueRouter.pushUri(uri.toString())
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
