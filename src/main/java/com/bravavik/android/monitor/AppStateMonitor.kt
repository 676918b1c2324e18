package com.bravavik.android.monitor

import com.bravavik.android.log.Logger

/** Keeps whether the app is in the foreground, as ForegroundChecker reports it. */
object AppStateMonitor {
    /**
     * Stays false until the first report, and only onAppStateChanged changes it.
     */
    @JvmStatic
    var isForeground = false
        private set

    @JvmStatic
    fun onAppStateChanged(pid: Int, foreground: Boolean, reason: Int) {
        isForeground = foreground
        Logger.log("app state foreground=$foreground")
    }
}
