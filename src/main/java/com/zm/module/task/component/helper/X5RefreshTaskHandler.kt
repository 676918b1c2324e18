package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import service.ITaskService

/**
 * Refreshes the task service.
 */
object X5RefreshTaskHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val mTaskService = KueRouter.service<ITaskService>("/task/service")
        // Ignores data, passes false to refresh and never answers the callback.
        mTaskService.refresh(false)
    }
}
