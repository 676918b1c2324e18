package com.zm.module.task.component.helper

import android.net.Uri
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
* @Description: 打开Uri
*/
object X5JumpToNativeHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(o.toString())
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                val uri = Uri.parse(url)
                // Replies "1" after the url is pushed through the router. A missing url key or any
                // error replies "0".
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
