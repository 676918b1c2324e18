/*
 * Validates a strategy report from the page. It answers "1" only when "act", "name" and
 * "strategy_id" are all present and strategy_id reads as an int.
 */
package com.zm.module.task.component.helper

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object ReportStrategyHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        try {
            val json = JSONObject(data.toString())
            if (json.has("act") && json.has("name") && json.has("strategy_id")) {
                val act = json.getString("act")
                val name = json.getString("name")
                // A non-numeric strategy_id makes getInt throw, and the catch block answers "0".
                val strategyId = json.getInt("strategy_id")
                jsCallback!!.onResult("1")
            } else {
                jsCallback!!.onResult("0")
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            jsCallback!!.onResult("0")
        }
    }
}
