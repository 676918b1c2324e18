/*
 * Loads a reward video through AdManager at the position in "video_pos", and calls the page's JS
 * handler named by "callBack" only from onReward. Both keys are required. If one is missing, the
 * lookup throws, and the error is logged and answered with "0".
 */
package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.LogUtils
import com.zm.common.utils.ToastUtils
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowNormalAdVideoHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // This check comes before parsing, so a black config skips the toast and the load.
            if (AdManager.hasBlackConfig()) {
                return
            }
            val jsonObject = JSONObject(data.toString())
            val callBack = jsonObject.getString("callBack")
            val videoPos = jsonObject.getString("video_pos")
            ToastUtils.toast("正在加载视频")
            AdManager.loadAdInto(fragment, videoPos, rootView, object : AdManager.AdListener() {
                override fun onReward() {
                    super.onReward()
                    webview.callHandler(callBack)
                }
            }, false)
            // "1" is sent as soon as the load is requested, before any reward, so the page learns
            // of the reward only through its callBack handler.
            callback.onResult("1")
        } catch (t: Throwable) {
            // printStackTrace() returns Unit, so the logged text is "Throwable=kotlin.Unit"
            LogUtils.tag("showNormalAdVideo").i("Throwable=${t.printStackTrace()}")
            callback.onResult("0")
        }
    }

}
