package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import org.json.JSONObject

/**
 *  加载激励视频 奖励后回调h5
 */
class X5ShowNormalAdVideoHandler(private val fragment: Fragment,
                        private val rootView: ViewGroup,
                        private val webview: ZmX5WebView) : WVJBHandler<Any, Any> {
    /**
     * Expects JSON with callBack, the page handler name, and video_pos, the ad position passed to
     * AdManager.
     */
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        try {
            // With a black config set, this returns at once and the callback gets no reply.
            if(AdManager.hasBlackConfig())return
            JSONObject(data.toString()).let {
                // Both keys are required; a missing one throws, so "0" is replied and nothing
                // loads.
                val callBack = it.getString("callBack")
                val videoPos = it.getString("video_pos")
                // The toast is shown before loading starts, even if loading later fails.
                ToastUtils.toast("正在加载视频")
                // Only onReward is overridden, so other ad events such as load failure or close
                // send nothing to the page.
                AdManager.loadAdInto(fragment, videoPos, rootView, object : AdManager.AdListener() {
                    override fun onReward() {
                        super.onReward()
                        // The page handler named by callBack is invoked only on reward.
                        webview.callHandler(callBack)
                    }
                })
            }
            // "1" means loading started, not that a reward was earned.
            callback?.onResult("1")
        }catch (e:Throwable){
            e.printStackTrace()
            callback?.onResult("0")
        }
    }
}
