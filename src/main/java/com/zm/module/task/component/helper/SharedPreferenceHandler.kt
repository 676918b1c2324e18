/*
 * Lets the web page read one stored value: it parses data as JSON, takes its "key", and answers
 * with either the token or a SharedPreferences value converted to a string. If anything throws, it
 * answers "-1".
 */
package com.zm.module.task.component.helper

import com.zm.common.BaseApplication
import com.zm.common.Kue
import configs.TokenHelper
import configs.sp
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 类的介绍：取SP存储的值
 */
object SharedPreferenceHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val json = JSONObject(data.toString())
            val key = json.getString("key")
            // "SAVE_TOKEN" is special-cased to return the token without its Bearer prefix instead
            // of reading preferences.
            val value = if (key == "SAVE_TOKEN") {
                TokenHelper.getTokenWithoutBearer(BaseApplication.app)
            } else if (key.endsWith("_int")) {
                Kue.kue.sp.getInt(key.substring(0, key.length - 4), 0).toString()
            } else if (key.endsWith("_long")) {
                Kue.kue.sp.getLong(key.substring(0, key.length - 5), 0L).toString()
            } else if (key.endsWith("_boolean")) {
                Kue.kue.sp.getBoolean(key.substring(0, key.length - 8), false).toString()
            } else if (key.endsWith("_float")) {
                Kue.kue.sp.getFloat(key.substring(0, key.length - 6), 0.0f).toString()
            } else {
                // Keys without a suffix are read as strings, with "-1" as the default.
                Kue.kue.sp.getString(key, "-1")!!
            }
            wvjbResponseCallback.onResult(value)
        } catch (e: Throwable) {
            e.printStackTrace()
            wvjbResponseCallback.onResult("-1")
        }

    }

}
