/*
 * Opens a page the web page asks for. Absolute URLs with one fixed https prefix start
 * CustomerServiceActivity with the bar shown. Other absolute URLs are pushed to the in-app page
 * route. Relative paths are joined to baseUrl first, and a payload without "url" does nothing.
 */
package com.zm.module.task.component.helper

import configs.baseUrl
import android.content.Intent
import com.zm.common.router.KueRouter
import com.zm.module.task.component.CustomerServiceActivity
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object OpenPageHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val jsonObject = JSONObject(data.toString())
        if (jsonObject.has("url")) {
            val openUrl = jsonObject.getString("url")
            if (openUrl.startsWith("http")) {
                if (openUrl.startsWith("https://ykf-webchat.7moor.com")) {
                    val intent = Intent(KueRouter.context, CustomerServiceActivity::class.java)
                    intent.putExtra("url", openUrl)
                    intent.putExtra("no_bar", false)
                    KueRouter.context?.startActivity(intent)
                } else {
                    KueRouter.push("/module_task/page", mapOf("url" to openUrl))
                }
            } else {
                // trimEnd('/') strips only the base's trailing slashes, so a base ending in "/"
                // plus "/a" gives a single slash before "a".
                KueRouter.push("/module_task/page", mapOf("url" to baseUrl().trimEnd('/') + openUrl))
            }
        }
    }
}
