/*
 * Loads an ad through NormalAdDialogUtils at the position given by "chaping_pos", and hands it a
 * lambda that calls the page's JS handler named by "callBack". The reply "1" only means the load
 * was started. A missing key or other failure before that is logged and answered with "0".
 */
package com.zm.module.task.component.helper

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravavik.android.adloader.AdManager
import com.zm.common.utils.LogUtils
import com.zm.common.utils.ToastUtils
import org.json.JSONObject
import utils.NormalAdDialogUtils
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowNormalAdChapingHandler(
    private val fragment: Fragment,
    private val rootView: ViewGroup,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            Log.d("H5115Tag", "showNormalAdChaping t=$data")
            val sdk = AdManager
            // This check comes first, so a black config skips parsing, the toast and the ad load.
            if (sdk.hasBlackConfig()) {
                return
            }
            val jsonObject = JSONObject(data.toString())
            val callBack = jsonObject.getString("callBack")
            val videoPos = jsonObject.getString("chaping_pos")
            ToastUtils.toast("正在加载视频")
            val adUtils = NormalAdDialogUtils
            // viewLifecycleOwner throws when the fragment has no view, and that case lands in the
            // catch.
            adUtils.showChapingAd(fragment.viewLifecycleOwner, rootView, videoPos, {
                webview.callHandler(callBack)
            })
            callback.onResult("1")
        } catch (t: Throwable) {
            // printStackTrace() returns Unit, so the logged text is "Throwable=kotlin.Unit"
            LogUtils.tag("showNormalAdVideo").i("Throwable=${t.printStackTrace()}")
            callback.onResult("0")
        }
    }

}
