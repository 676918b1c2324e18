package com.zm.common.utils

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Work off the main thread. */
object ZMThreadUtils {
    /**
     * One daemon thread, so tasks run one after another and a long task delays the later ones.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "zm-sub").apply { isDaemon = true }
    }

    fun runDelayInSubThread(delayMs: Long, task: () -> Unit) {
        // An exception a task throws stays in the returned future, which is not kept.
        scheduler.schedule({ task() }, delayMs, TimeUnit.MILLISECONDS)
    }
}
