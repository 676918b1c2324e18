/*
 * Watches lifecycle start and stop events and reports each change between foreground and
 * background to AppStateMonitor. A shared nullable flag makes sure that repeated events of the
 * same kind are reported only once.
 */
package com.android.sdk.ent.platform.keepalive.ls

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bravavik.android.monitor.AppStateMonitor

class ForegroundChecker : LifecycleObserver{
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        if (foregroundState != true) {
            AppStateMonitor.onAppStateChanged(-1, true, -1)
            foregroundState = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        if (foregroundState != false) {
            AppStateMonitor.onAppStateChanged(-1, false, -1)
            foregroundState = false
        }
    }

    companion object {
        /**
         * Starts as null, so whichever of start or stop arrives first is reported.
         */
        var foregroundState: Boolean? = null

    }
}
