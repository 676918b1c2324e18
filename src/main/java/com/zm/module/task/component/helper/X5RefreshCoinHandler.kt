package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import livedata.CoinInfoLiveData

/**
 *  刷新 金币余额
 */
object X5RefreshCoinHandler : WVJBHandler<Any, Any> {
    /**
     * data is ignored. The "1" reply does not mean the new balance has arrived.
     */
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        // Requests a coin balance refresh, then replies "1" right away.
        CoinInfoLiveData.refresh()
        callback?.onResult("1")
    }
}
