/*
 * LiveData observer that refreshes the task list through the task service found by route, passing
 * false, each time it sees true. False values are ignored.
 */
package com.zm.module.task.component.helper

import androidx.lifecycle.Observer
import com.zm.common.router.KueRouter
import service.ITaskService

/**
 *
 * 任务列表刷新
 *
 */
object RefreshTaskObserver : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        if (t) {
            KueRouter.service<ITaskService>("/task/service").refresh(false)
        }
    }
}
