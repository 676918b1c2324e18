/*
 * Handles task reward videos: it reads taskId from the JSON payload, loads the same ad slot, and
 * on reward calls the page's videoAdCallback with that taskId. It answers "1" once loading starts,
 * and "0" on a black config or any error.
 */
package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 激励视频广告
 *
 */

class VideoRewardHandler(
    private val fragment: Fragment,
    private val root_view:ViewGroup,
    private val webview:WVJBWebView?
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // Unlike VideoAdHandler, this case answers "0", so the page is not left waiting.
            if (AdManager.hasBlackConfig()) {
                wvjbResponseCallback.onResult("0")
                return
            }
            // Parsed before the toast and the ad load, so a missing or non-integer taskId answers
            // "0" and no ad is shown.
            val taskId = JSONObject(data.toString()).getInt("taskId")
            ToastUtils.toast("正在加载视频")
            AdManager.loadAdInto(fragment,"in_task_video2",root_view,
                    object : AdManager.AdListener() {
                    override fun onReward() {
                        super.onReward()
                        // webview is nullable; when it is null, the reward is dropped without any
                        // callback.
                        webview?.callHandler("videoAdCallback", taskId)
                    }
                }, false)
            wvjbResponseCallback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback.onResult("0")
        }
    }

}
