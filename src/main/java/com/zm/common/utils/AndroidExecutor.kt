/*
 * Runs each submitted Runnable on the main thread's looper, and shutDown drops every still-pending
 * one.
 */
package com.zm.common.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class AndroidExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(r: Runnable) {
        handler.post(r)
    }

    fun shutDown() {
        handler.removeCallbacksAndMessages(null)
    }
}
