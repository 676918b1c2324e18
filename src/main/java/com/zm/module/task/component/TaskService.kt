package com.zm.module.task.component

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import configs.Constants
import service.ITaskService

/**
 * "/task/service": the task tab's refresh and the user's invite code, for the bridge handlers.
 */
@Route(path = "/task/service")
class TaskService : ITaskService {
    companion object {
        /**
         * Shared by all instances, so TaskFragment can observe it without a service reference.
         */
        val refreshData = MutableLiveData<Boolean>()
    }

    override fun init(context: Context?) {
    }

    override fun refresh(force: Boolean) {
        // Works from any thread; posts made before the main thread runs collapse into the last
        // one.
        refreshData.postValue(force)
    }

    override fun getInviteCode(): String? = Constants.INVITE_CODE
}
