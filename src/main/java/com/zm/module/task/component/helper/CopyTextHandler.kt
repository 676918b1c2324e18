/*
 * Copies text sent from the web page to the system clipboard and answers "1" on success or "0"
 * otherwise. The payload is parsed as JSON and only its "text" key is used.
 */
package com.zm.module.task.component.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zm.common.router.KueRouter
import configs.Constants
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 拷贝文本
 */
object CopyTextHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val jsonObject = JSONObject(o.toString())
            if (jsonObject.has("text")) {
                val text = jsonObject.getString("text")
                // A null KueRouter.context makes this cast fail, which lands in the catch and
                // answers "0".
                val clipboard: ClipboardManager = KueRouter.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(Constants.PACKAGE_NAME, text))
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
