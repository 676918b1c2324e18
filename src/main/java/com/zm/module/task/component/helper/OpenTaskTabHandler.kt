/*
 * Switches the bottom navigation to the task tab through the main service, ignoring the page's
 * data.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.common.router.KueRouterService

import service.OnBottomNavigationSelected

import wendu.webviewjavascriptbridge.WVJBWebView

object OpenTaskTabHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        // The service must implement OnBottomNavigationSelected; otherwise the cast throws
        // ClassCastException. No callback is sent.
        val homeService = KueRouter.service<KueRouterService>("/main/service")
        (homeService as OnBottomNavigationSelected).switchFragment("/module_task/index")
    }
}
