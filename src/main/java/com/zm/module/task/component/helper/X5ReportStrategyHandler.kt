package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
* @Description: 校验act、name、strategy_id参数
*/
object X5ReportStrategyHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(o.toString())
            // Replies "1" only when act, name and strategy_id all exist and strategy_id reads as
            // an int. Any parse failure lands in the catch and replies "0".
            if (jsonObject.has("act") && jsonObject.has("name") && jsonObject.has("strategy_id")) {
                val act = jsonObject.getString("act")
                val name = jsonObject.getString("name")
                val strategy_id = jsonObject.getInt("strategy_id")
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
