package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import org.json.JSONObject

/**
 * 抽奖 抽奖失败弹窗
 */
class X5ShowLotteryFailDialogHandler(private val fragment: Fragment) : WVJBHandler<Any, Any> {
    /**
     * A null data becomes the string "null", which fails to parse and replies "0".
     */
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        try {
            val jsonObject = JSONObject(data.toString())
            // getInt throws if coin is missing or not numeric, so the dialog is skipped and "0" is
            // replied.
            val coin = jsonObject.getInt("coin")
            // "1" is replied once the dialog call returns, whatever the user then does.
            ZmX5WebViewHelper.showLotteryFailDialog(fragment,coin)
            callback?.onResult("1")
        }catch (e:Throwable){
            callback?.onResult("0")
        }
    }
}
