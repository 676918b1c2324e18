/*
 * Bridge handler that records a win at a level through GameRepository, off the caller's thread. It
 * answers the page with whatever the repository returns.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.repository.GameRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

object FankuaiWinHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        GlobalScope.launch {
            // Bad JSON and a thrown repository call are both caught, printed and answered "0".
            try {
                val jsonObject = JSONObject(data.toString())
                // Without a level key the repository is never called and the answer is "0". getInt
                // also accepts a numeric string.
                if (jsonObject.has("level")) {
                    val level = jsonObject.getInt("level")
                    val result = GameRepository.fankuaiWin(level)
                    function.onResult(result)
                } else {
                    function.onResult("0")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                function.onResult("0")
            }
        }

    }
}
