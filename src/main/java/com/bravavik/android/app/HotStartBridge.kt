package com.bravavik.android.app

import android.content.Intent

/** The host activity's intent that arrived on a hot start, handed over once. */
interface HotStartBridge {
    /**
     * Null when no hot-start intent is waiting.
     */
    fun consumeIntentTask(): Intent?
}
