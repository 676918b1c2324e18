package com.zm.module.task.component.helper

import com.zm.common.Kue
import com.zm.module.task.component.view.ZmX5WebView
import configs.getSp
import org.json.JSONObject

object X5SaveDataHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * apply writes asynchronously, so "1" is replied before the value reaches disk. A missing key
     * or value throws and replies "0".
     */
    override fun handler(requestData: Any, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(requestData.toString())
            val edit = getSp(Kue.kue).edit()
            edit.putString(json.getString("key"), json.getString("value"))
            edit.apply()
            callback.onResult("1")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onResult("0")
        }
    }
}
