/*
 * A bridge handler that plays a rewarded video ad for the task whose id comes in the JSON data.
 * When the ad's onReward fires, it passes that id back to the page's videoAdCallback handler. The
 * immediate reply is "1" once the ad is requested. It is "0" when hasBlackConfig() is true or when
 * anything throws.
 */
package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

class TaskVideoAdHandler(val fragment: Fragment, val rootView: ViewGroup?, val webview: ZmX5WebView?) : ZmX5WebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>?) {
        try {
            if (AdManager.hasBlackConfig()) {
                callback?.onResult("0")
                return
            }
            val jsonobj = JSONObject(data.toString())
            // A missing or non-integer taskId throws here, before the toast or the ad, so the
            // reply is "0".
            val taskId = jsonobj.getInt("taskId")
            ToastUtils.toast("正在加载视频")
            AdManager.showRewardAd(fragment, "in_task_video2", rootView, object : AdManager.AdListener() {
                override fun onReward() {
                    super.onReward()
                    // If webview is null, the reward is never reported to the page.
                    webview?.callHandler("videoAdCallback", taskId)
                }
            })
            callback!!.onResult("1");
        } catch (e : Throwable) {
            e.printStackTrace()
            callback!!.onResult("0");
        }
    }

}
