package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject
import utils.download.DownloadEntrance

/**
 * 点击开始进行试玩，下载 apk
 */
object X5DownloadUrlHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Bad JSON or a missing url key throws out of the handler, and the callback is never
        // answered.
        val json = JSONObject(data.toString())
        val url = json.getString("url")
        if (url.isNotEmpty()) {
            KueRouter.context?.let {
                DownloadEntrance().download(it, 1, url, "", "", 0)
            }
        }
    }
}
