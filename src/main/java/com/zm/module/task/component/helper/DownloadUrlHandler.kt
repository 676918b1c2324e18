/*
 * Starts a download of the URL given by the page's "url" field through DownloadEntrance, when a
 * context is available.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter

import org.json.JSONObject

import utils.download.DownloadEntrance

import wendu.webviewjavascriptbridge.WVJBWebView

object DownloadUrlHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        val json = JSONObject(data.toString())
        // A missing "url" throws JSONException here, and no catch block is present. An empty URL
        // is ignored.
        val downloadUrl = json.getString("url")
        if (downloadUrl.isNotEmpty()) {
            val context = KueRouter.context
            context?.let {
                DownloadEntrance().download(it,1, downloadUrl, "", "", 0)
            }
        }
    }
}
