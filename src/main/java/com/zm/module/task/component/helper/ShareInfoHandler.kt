/*
 * Bridges a JavaScript share request to a link share: the incoming data is parsed as JSON, title,
 * summary, url and imgUrl are read with empty strings for absent keys, and ShareUntil.shareLink is
 * called.
 */
package com.zm.module.task.component.helper

import com.zm.module.share.ShareUntil

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object ShareInfoHandler : WVJBWebView.WVJBHandler<Any, Any> {
        override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
            val jsonObject = JSONObject(data.toString())
            var title = ""
            var summary = ""
            var url = ""
            var imgUrl = ""
            if (jsonObject.has("title")) {
               title = jsonObject.getString("title")
            }
            if (jsonObject.has("summary")) {
                summary = jsonObject.getString("summary")
            }
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url")
            }
            if (jsonObject.has("imgUrl")) {
                imgUrl = jsonObject.getString("imgUrl")
            }
            // Only the url is required; without it nothing is shared and the page receives "0"
            // instead of "1".
            if (url.isNotEmpty()) {
                ShareUntil.shareLink(url,title,summary, imgUrl)
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        }
    }
