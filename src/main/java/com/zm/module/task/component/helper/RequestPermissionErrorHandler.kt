/*
 * Acts as an error callback for permission requests: it logs a fixed message under the Permissions
 * tag and ignores the throwable.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.log.TaggedLogger

object RequestPermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TaggedLogger.withTag("Permissions").e("requestPermission onError")
    }
}
