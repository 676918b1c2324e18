package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowLotteryFailDialogHandler(private val fragment: Fragment) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(p0: Any, p1: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(p0.toString())
            val coin = jsonObject.getInt("coin")
            WVJBWebViewHelper.showLotteryFailDialog(fragment, coin)
            p1.onResult("1")
        } catch (t: Throwable) {
            p1.onResult("0")
        }
    }
}
