package com.zm.module.task.component.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import configs.Constants
import org.json.JSONObject

/**
* @Description: 内容拷贝
*/
object X5CopyTextHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    /**
     * Expects JSON with a "text" key. Replies "1" once the clip is set, and "0" when the key is
     * missing or anything throws.
     */
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(o.toString())
            if (jsonObject.has("text")) {
                val copyText = jsonObject.getString("text")
                // With a null context, the cast of null to ClipboardManager throws, and the catch
                // replies "0".
                val clipboardManager = KueRouter.context
                    ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText(Constants.PACKAGE_NAME, copyText)
                clipboardManager.setPrimaryClip(mClipData)
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
