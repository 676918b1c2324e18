package com.zm.module.task.component.helper

import android.content.Intent
import android.net.Uri
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
 * Opens the passed url with an external app.
 */
object X5OpenBrowserHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // No reply is ever sent. A parse failure throws out of the handler.
        val json = JSONObject(data.toString())
        val url = json.optString("url")
        if (url.isNotEmpty() && json.has("url")) {
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            KueRouter.context?.startActivity(viewIntent)
        }
    }
}
