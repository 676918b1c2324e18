/*
 * Asks the task service found at "/task/service" to refresh, passing false. It ignores the page
 * data and sends no reply.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter

import service.ITaskService

import wendu.webviewjavascriptbridge.WVJBWebView

object RefreshTaskHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        val taskService = KueRouter.service<ITaskService>("/task/service")

        taskService.refresh(false)
    }
}
