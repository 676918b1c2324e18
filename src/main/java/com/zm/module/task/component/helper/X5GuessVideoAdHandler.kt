package com.zm.module.task.component.helper

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils
import com.zm.module.task.component.view.ZmX5WebView

/**
 * Loads a reward video and notifies the page once the reward is granted.
 */
class X5GuessVideoAdHandler(val fragment: Fragment,
                                         val rootView: ViewGroup, val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            // A black config returns with no reply at all, while the catch path answers "0".
            if (AdManager.instance.hasBlackConfig()) {
                return
            }
            ToastUtils.toast("正在加载视频")
            AdManager.instance.loadAdInto(fragment, "in_jingcai_video2", rootView, object : AdManager.AdListener() {
                override fun onReward() {
                    super.onReward()
                    webview.callHandler("guessAdCallback")
                }
            })
            // "1" is sent once loading starts. guessAdCallback is called later, and only on
            // reward.
            function.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            function.onResult("0")
        }
    }
}
