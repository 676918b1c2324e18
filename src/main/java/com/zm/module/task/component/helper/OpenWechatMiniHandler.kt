/*
 * Launches a WeChat mini program from the payload's "appId" and "path". When an "id" is given, it
 * tells the page through openAutoDownloadSuccess and records a tracking event with the app id.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.zm.module.share.ShareUntil
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 跳转到小程序
 */
class OpenWechatMiniHandler constructor(
    private val webview:WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        val data = JSONObject(o.toString())
        val id = data.getString("id")
        val appId = data.getString("appId")
        val path = data.getString("path")
        ShareUntil.weChatProgramStart(appId,path)
        // An empty id ends the handler here, so neither the page call nor the tracking event
        // happens.
        if (id.isNullOrEmpty()) return
            webview.callHandler("openAutoDownloadSuccess", id)
        EventTracker.track("user_action",
            listOf("null", "huanxing_wechatmini", "null", "null", appId))
    }
}
