/*
 * Checks the page-supplied "url" with isValidLongUrl and passes valid ones to handleLongUrl.
 */
package com.zm.module.task.component.helper

import org.json.JSONObject

import utils.webview.handleLongUrl
import utils.webview.isValidLongUrl

import wendu.webviewjavascriptbridge.WVJBWebView

object OpenLongUrlHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        try {
            val json = JSONObject(data.toString())

            if (json.has("url")) {
                val url = json.getString("url")
                if (isValidLongUrl(url)) {
                    handleLongUrl(url)

                    if (json.has("act") && json.has("name") && json.has("strategy_id")) {
                        val actCidDid = json.getString("act")
                        val name = json.getString("name")
                        val strategy_id = json.getInt("strategy_id")
                    }
                }
            }
            // "1" is sent even when "url" is absent or invalid. Only a thrown exception, such as
            // malformed JSON, produces "0".
            jsCallback!!.onResult("1")
        } catch (e: Exception) {
            jsCallback!!.onResult("0")
        }
    }
}
