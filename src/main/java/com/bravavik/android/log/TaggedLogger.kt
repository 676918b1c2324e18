package com.bravavik.android.log

import android.util.Log

/**
 * Debug logging under a tag: TaggedLogger.tag("X").d(value).
 */
class TaggedLogger private constructor(private val tag: String) {
    fun d(message: Any?) {
        Log.d(tag, message.toString())
    }

    companion object {
        fun tag(tag: String) = TaggedLogger(tag)
    }
}

/** Logs a caught throwable with its stack trace. */
fun Throwable.logError() {
    Log.e("Error", message, this)
}
