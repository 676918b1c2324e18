/*
 * Bridge handler that stores one string pair from the page's JSON {key, value} in the app's
 * SharedPreferences. It answers "1" on success and "0" on any error.
 */
package com.zm.module.task.component.helper

import androidx.core.content.edit
import com.zm.common.Kue
import configs.getSp
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

//保存键值对到SharedPreferences
object SaveDataHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(data.toString())
            val sp = getSp(Kue.kue)
            // The edit extension applies asynchronously by default, so "1" can be sent before the
            // write reaches disk.
            sp.edit {
                // getString throws when key or value is missing, which lands in the catch. A
                // numeric value is stored as its text.
                putString(json.getString("key"), json.getString("value"))
            }
            function.onResult("1")
        } catch (err: Throwable) {
            err.printStackTrace()
            function.onResult("0")
        }
    }
}
