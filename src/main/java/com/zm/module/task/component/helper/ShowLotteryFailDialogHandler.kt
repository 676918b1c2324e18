/*
 * Shows the lottery fail dialog for the payload's coin value through WVJBWebViewHelper, replying
 * "1" on success and "0" if anything throws.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowLotteryFailDialogHandler(private val fragment: Fragment) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(data.toString())
            // Required: a missing or non-numeric "coin" throws, and the reply becomes "0".
            val coin = jsonObject.getInt("coin")
            WVJBWebViewHelper.showLotteryFailDialog(fragment, coin)
            callback.onResult("1")
        } catch (t: Throwable) {
            callback.onResult("0")
        }
    }
}
