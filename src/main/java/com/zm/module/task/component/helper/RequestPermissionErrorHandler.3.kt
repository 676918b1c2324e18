package com.zm.module.task.component.helper

import com.bravavik.android.logging.TaggedLogger

object RequestPermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TaggedLogger.tag("Permissions").e("requestPermission onError")
    }
}
