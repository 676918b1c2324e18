package com.zm.module.task.component.helper

import configs.baseUrl
import android.content.Intent
import com.zm.common.router.KueRouter
import com.zm.module.task.component.CustomerServiceActivity
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
* @Description: 打开网页，客服地址用客服页面打开
*/
object X5OpenPageHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    /**
     * Throws JSONException if o is not a JSON object. Without a url key nothing happens, and the
     * callback is never answered on any path.
     */
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val jsonObject = JSONObject(o.toString())
        if (jsonObject.has("url")) {
            val url = jsonObject.getString("url")

            // Absolute http/https URLs open as given. The customer service chat prefix opens in
            // CustomerServiceActivity instead of the router page.
            if (url.startsWith("http")) {
                if(url.startsWith("https://ykf-webchat.7moor.com")){
                    var intent = Intent(KueRouter.context,
                        CustomerServiceActivity::class.java)
                    intent.putExtra("url",url)
                    intent.putExtra("no_bar",false)
                    KueRouter.context?.startActivity(intent)
                }else{
                    KueRouter.push("/module_task/page", mapOf("url" to url))
                }
            } else {
                val baseUrl = baseUrl().trimEnd('/') + url
                KueRouter.push(
                    "/module_task/page",
                    mapOf("url" to baseUrl)
                )
            }
        }
    }
}
