/*
 * Loads a rewarded video ad into the given root view, unless AdManager reports a black config. The
 * page is told through the bridge handler "guessAdCallback" when the reward fires.
 */
package com.zm.module.task.component.helper

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.ToastUtils

import wendu.webviewjavascriptbridge.WVJBWebView

class GuessVideoAdHandler(val fragment: Fragment, val rootView: ViewGroup, val webview: WVJBWebView):WVJBWebView.WVJBHandler<Any?, Any?> {

    override fun handler(t: Any?, resultCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        try {
            // When the black config is set, the handler returns without calling the result
            // callback.
            if (AdManager.hasBlackConfig()) {
                return
            }
            ToastUtils.toast("正在加载视频")
            AdManager.loadAdInto(
                fragment,
                "in_jingcai_video2",
                rootView,
                object : AdManager.AdListener() {
                    override fun onReward() {
                        super.onReward()
                        webview.callHandler("guessAdCallback")
                    }
                },
                false
            )
            // "1" means the load was started, not that the reward was earned. The reward arrives
            // later through onReward.
            resultCallback!!.onResult("1")
        } catch (th: Throwable) {
            th.printStackTrace()
            // The callback is dereferenced with !! on both paths, so a null callback throws.
            resultCallback!!.onResult("0")
        }
    }
}
