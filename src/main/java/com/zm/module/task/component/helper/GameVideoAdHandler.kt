/*
 * Plays a rewarded in-game video ad at the web page's request and calls back into the page once
 * the reward fires. The "type" field picks which page handler receives that reward call.
 */
package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 打开视频广告
 */
class GameVideoAdHandler constructor(
    private val fragment:Fragment,
    private val rootView:ViewGroup,
    private val webview: WVJBWebView,
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // When a black config is present, no ad is loaded and the page gets "0".
            if (AdManager.hasBlackConfig()){
                callback.onResult("0")
                return
            }
            val data = JSONObject(o.toString())
            var type = 0
            if(data.has("type")){
                type = data.getInt("type")
            }
            ToastUtils.toast("正在加载视频")
            AdManager.loadAdInto(fragment,"in_game_video",rootView,object :AdManager.AdListener(){
                override fun onReward() {
                    super.onReward()
                    // For example, {"type":1} calls gameReviveCallback; a missing type stays 0 and
                    // calls gameSpiritCallback.
                    if (type == 1) {
                        webview.callHandler("gameReviveCallback")
                    } else {
                        webview.callHandler("gameSpiritCallback")
                    }
                }
            }, false)
            // Answered as soon as loading starts, before the ad is watched.
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
