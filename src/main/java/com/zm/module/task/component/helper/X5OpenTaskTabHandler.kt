package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.common.router.KueRouterService
import com.zm.module.task.component.view.ZmX5WebView
import service.OnBottomNavigationSelected

/**
 * Switches the bottom navigation to the task page.
 */
object X5OpenTaskTabHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * The cast throws ClassCastException if the service does not implement
     * OnBottomNavigationSelected. data is ignored and the callback is never answered.
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        (KueRouter.service<KueRouterService>("/main/service") as OnBottomNavigationSelected).switchFragment("/module_task/index")
    }
}
