package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject
import utils.webview.handleLongUrl
import utils.webview.isValidLongUrl

/**
 * Handles a url passed by the page.
 */
object X5OpenLongUrlHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Replies "1" even for a missing or invalid url. Only an error while parsing or reading the
     * fields replies "0".
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val json = JSONObject(data.toString())
            if (json.has("url")) {
                val longUrl = json.getString("url")
                if (isValidLongUrl(longUrl)) {
                    handleLongUrl(longUrl)

                    // A strategy_id that is no integer throws here, so the reply becomes "0" after
                    // the url was already handled.
                    if (json.has("act") && json.has("name") && json.has("strategy_id")) {
                        val act = json.getString("act")
                        val name = json.getString("name")
                        val strategyId = json.getInt("strategy_id")
                    }

                }
            }
            function.onResult("1")
        } catch (e: Exception) {
            function.onResult("0")
        }


    }
}
