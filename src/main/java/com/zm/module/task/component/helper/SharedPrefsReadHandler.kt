/*
 * Answers a web page's request to read a stored value. The JSON data names a key, and the handler
 * replies through the callback with that value as a string. A type suffix on the key picks the
 * matching SharedPreferences getter and is stripped before lookup. The key SAVE_TOKEN returns the
 * auth token without its prefix instead. Any exception, such as bad JSON or a missing "key" field,
 * replies "-1".
 */
package com.zm.module.task.component.helper

import com.zm.common.BaseApplication
import com.zm.common.Kue
import com.zm.module.task.component.view.ZmX5WebView
import configs.TokenHelper
import configs.sp
import org.json.JSONObject

object SharedPrefsReadHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {
    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>?) {
        try {
            val jsonobj = JSONObject(data.toString())
            val key = jsonobj.getString("key")
            var value: String
            when {
                key == "SAVE_TOKEN" -> {
                    value = TokenHelper.getTokenWithoutBearer(BaseApplication.app)!!
                }
                // Example: "coins_int" reads the Int stored under "coins". If nothing is stored,
                // the default 0 is used and the reply is "0".
                key.endsWith("_int") -> {
                    value = Kue.kue.sp
                        .getInt(key.substring(0, key.length - "_int".length), 0).toString()
                }
                key.endsWith("_long") -> {
                    value = Kue.kue.sp
                        .getLong(key.substring(0, key.length - "_long".length), 0).toString()
                }
                key.endsWith("_boolean") -> {
                    value = Kue.kue.sp
                        .getBoolean(key.substring(0, key.length - "_boolean".length), false).toString()
                }
                key.endsWith("_float") -> {
                    value = Kue.kue.sp
                        .getFloat(key.substring(0, key.length - "_float".length), 0f).toString()
                }
                else -> {
                    // Keys without a suffix are read as Strings. An absent key replies "-1", the
                    // same as an error, so the page cannot tell the two apart.
                    value = Kue.kue.sp.getString(key, "-1")!!
                }
            }
            callback!!.onResult(value)
        } catch (e : Throwable) {
            e.printStackTrace()
            callback?.onResult("-1")
        }
    }
}
