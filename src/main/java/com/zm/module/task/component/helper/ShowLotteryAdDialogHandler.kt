/*
 * Shows the coin reward dialog the page asks for and, when the dialog's lambda runs, calls back
 * into the page through the JS handler named by "callBack". "redpacket_count" is posted as true
 * before the payload is parsed, so listeners hear it even when parsing then fails. The reply is
 * "1" once the dialog is shown and "0" on any thrown error.
 */
package com.zm.module.task.component.helper

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.common.router.KueRouter
import component.GetCoinDialogFragment
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowLotteryAdDialogHandler(
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            LiveEventBus.get("redpacket_count", Boolean::class.java).post(true)
            Log.d("H5115Tag", "showLotteryAdDialog data=$data")
            val jsonObject = JSONObject(data.toString())
            var coin = 0
            if (jsonObject.has("coin")) {
                coin = jsonObject.getInt("coin")
            }
            if (jsonObject.has("type")) {
                jsonObject.getInt("type")
            }
            if (jsonObject.has("dialogAdName")) {
                jsonObject.getString("dialogAdName")
            }
            var callBack = ""
            if (jsonObject.has("callBack")) {
                callBack = jsonObject.getString("callBack")
            }
            // With a null context nothing is shown, yet "1" is still sent. A context that is not a
            // FragmentActivity makes the cast throw, and the reply becomes "0".
            KueRouter.context?.let {
                GetCoinDialogFragment(it as FragmentActivity, coin, "in_chbjb_dialog", 1) {
                    webview.callHandler(callBack)
                }.show()
            }
            callback.onResult("1")
        } catch (t: Throwable) {
            callback.onResult("0")
        }
    }
}
