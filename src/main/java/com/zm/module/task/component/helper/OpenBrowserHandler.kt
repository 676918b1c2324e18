/*
 * Opens the page-supplied "url" in an external app through an ACTION_VIEW intent on the router's
 * context.
 */
package com.zm.module.task.component.helper

import android.content.Intent
import android.net.Uri

import com.zm.common.router.KueRouter

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object OpenBrowserHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        val json = JSONObject(data.toString())
        val url = json.optString("url")
        // optString yields an empty string for a missing key, so absent or empty URLs start
        // nothing.
        if (url.isNotEmpty() && json.has("url")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            KueRouter.context?.startActivity(intent)
        }
    }
}
