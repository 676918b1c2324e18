package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import service.IMineService

/**
 * 绑定微信
 */
object X5BindWechatHandler : WVJBHandler<Any, Any> {
    /**
     * Looks up the service on each call. A route that returns no IMineService makes the cast
     * throw.
     */
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        val iMineService =
            KueRouter.service("/mine/service") as IMineService
        // Null data is sent as "1", otherwise its string form. The callback is never answered.
        iMineService.wechatBind(data?.toString() ?: "1")
    }
}
