package com.bravavik.android.log

import android.util.Log

/**
 * Debug logging under a tag: TaggedLogger.tag("X").d(value).
 */
class TaggedLogger private constructor(private val tag: String) {
    /**
     * A null message is logged as "null"; debug and error do exactly what d and e do.
     */
    fun d(message: Any?) {
        Log.d(tag, message.toString())
    }

    fun e(message: Any?) {
        Log.e(tag, message.toString())
    }

    fun debug(message: Any?) = d(message)

    fun error(message: Any?) = e(message)

    companion object {
        // withTag and forTag do the same thing, and each call makes a new logger.
        fun tag(tag: String) = TaggedLogger(tag)

        fun withTag(tag: String) = tag(tag)

        fun forTag(tag: String) = tag(tag)

        fun logError(message: String) {
            // This always logs under the fixed tag "Error", whatever tags the loggers use.
            Log.e("Error", message)
        }
    }
}

/** Logs a caught throwable with its stack trace. */
fun Throwable.logError() {
    Log.e("Error", message, this)
}
