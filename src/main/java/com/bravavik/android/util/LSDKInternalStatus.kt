package com.bravavik.android.util

import android.app.Application
import com.android.sdk.ent.component.LBaseApplication

/**
 * Application.getProcessName needs API 28.
 */
object LSDKInternalStatus {
    /** The main process carries the package's own name. */
    @JvmStatic
    fun isAppRunningOnMainProcess(): Boolean =
        Application.getProcessName() == LBaseApplication.getContext().packageName
}
