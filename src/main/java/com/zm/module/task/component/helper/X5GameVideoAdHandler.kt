package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
* @Description: 公共加载视频的广告接口
*/
class X5GameVideoAdHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup,
    private val webview: ZmX5WebView
) : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // With a black config, no ad loads and "0" is replied.
            if (AdManager.hasBlackConfig()) {
                callback.onResult("0")
                return
            }
            val jsonObject = JSONObject(o.toString())
            // type defaults to 0. Only 1 leads to gameReviveCallback; any other value leads to
            // gameSpiritCallback.
            var type = 0
            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type")
            }
            ToastUtils.toast("正在加载视频")
            AdManager.showRewardAd(
                fragment,
                "in_game_video",
                rootView,
                object : AdManager.AdListener() {
                    override fun onReward() {
                        super.onReward()
                        if (type == 1) {
                            webview.callHandler("gameReviveCallback")
                        } else {
                            //获取灵气
                            webview.callHandler("gameSpiritCallback")
                        }
                    }
                }
            )
            // "1" means the ad was requested, not rewarded. The reward reaches the page later
            // through a callback handler.
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
