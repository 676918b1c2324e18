package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView

/**
* @Description: 返回上级
*/
object X5GoBackHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        // Navigates back without ever answering the callback.
        KueRouter.back()
    }
}
