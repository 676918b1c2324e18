/*
 * Observer that looks up the task service through the router and refreshes it when the value is
 * true; false is ignored.
 */
package com.zm.module.task.component.helper

import androidx.lifecycle.Observer
import com.zm.common.router.KueRouter
import service.ITaskService

object X5RefreshTaskObserver : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        if (it) {
            // The cast throws if the router returns something other than an ITaskService.
            val taskService = KueRouter.service("/task/service") as ITaskService
            taskService.refresh(false)
        }
    }
}
