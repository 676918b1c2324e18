package com.android.sdk.ent.utils

import android.os.Handler
import android.os.HandlerThread

/** The SDK's background thread for start-up work and its network calls. */
object LauncherHandler {
    /**
     * A single thread, started on first use and never quit; work posted to it runs in order.
     */
    private val looperHandler by lazy { Handler(HandlerThread("launcher").apply { start() }.looper) }

    @JvmStatic
    fun getHandler(): Handler = looperHandler
}
