/*
 * Bridge handler that asks CoinInfoLiveData to refresh the coin count and answers "1" once refresh
 * returns.
 */
package com.zm.module.task.component.helper

import livedata.CoinInfoLiveData
import wendu.webviewjavascriptbridge.WVJBWebView

//刷新金币的数量
object RefreshCoinHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        CoinInfoLiveData.refresh()
        function.onResult("1")
    }
}
