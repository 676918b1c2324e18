/*
 * Bridge handler that starts WeChat binding through the mine service found by route.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import service.IMineService
import wendu.webviewjavascriptbridge.WVJBWebView

//绑定微信
object BindWechatHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: WVJBWebView.WVJBResponseCallback<Any>) {
        // Null data falls back to level "1". No reply is sent to the page.
        val level = data?.toString() ?: "1"
        KueRouter.service<IMineService>("/mine/service")
            .wechatBind(
                level
            )
    }
}
