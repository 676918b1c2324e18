package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.zm.module.share.ShareUntil
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import org.json.JSONObject

/**
 * 打开微信小程序 并上报
 */
class X5OpenWechatMiniHandler(private val webview: ZmX5WebView) : WVJBHandler<Any, Any> {
    /**
     * The callback is never answered. The page hears back only through openAutoDownloadSuccess,
     * which needs the web view passed in here.
     */
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        // Throws JSONException if data is not a JSON object or lacks id, appId or path; nothing
        // here catches it.
        JSONObject(data.toString()).let {
            val id = it.getString("id")
            val appId = it.getString("appId")
            val path = it.getString("path")
            // Started before id is checked. A JSON null id arrives as the string "null", which is
            // not empty.
            ShareUntil.weChatProgramStart(appId,path)
            id?.apply {
                // The mini program opens either way; only a non-empty id notifies the page and
                // records the event.
                if(isNotEmpty()){
                    // The id string itself is the payload.
                    webview.callHandler("openAutoDownloadSuccess", this)
                    // Payload slots are positional, with appId in the last slot.
                    EventTracker.track(
                        "user_action",
                        listOf(
                            "null",
                            "huanxing_wechatmini",
                            "null",
                            "null",
                            appId
                        )
                    )
                }
            }
        }

    }
}
