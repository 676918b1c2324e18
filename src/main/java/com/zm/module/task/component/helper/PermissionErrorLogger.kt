/*
 * Logs a fixed permission-request error under the Permissions tag and ignores the throwable it
 * receives.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.log.TaggedLogger

object PermissionErrorLogger : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
            TaggedLogger.forTag("Permissions").error("requestPermission onError")
        }

}
