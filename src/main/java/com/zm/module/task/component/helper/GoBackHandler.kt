/*
 * Asks the router to go back; the payload is ignored and nothing is sent to the callback.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import wendu.webviewjavascriptbridge.WVJBWebView

object GoBackHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        KueRouter.back()
    }
}
