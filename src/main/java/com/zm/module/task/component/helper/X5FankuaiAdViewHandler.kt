package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object X5FankuaiAdViewHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(requestData: Any, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
        // Runs on GlobalScope's default dispatcher, so the callback is answered off the main
        // thread.
        GlobalScope.launch {
            try {
                val jsonObject = JSONObject(requestData.toString())
                // A missing level key, data that is no JSON, or any thrown error is answered "0".
                if (jsonObject.has("level")) {
                    val level = jsonObject.getInt("level")
                    callback.onResult(GameRepository.fankuaiAdView(level))
                } else {
                    callback.onResult("0")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                callback.onResult("0")
            }
        }
    }
}
