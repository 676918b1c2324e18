package com.zm.common.utils

import android.util.Log

/**
 * Logcat with a default tag; tag(name) gives a logger bound to that tag.
 */
object LogUtils {
    private const val TAG = "Kue"

    class Tagged(private val tag: String) {
        /**
         * A null message is logged as "null" rather than throwing.
         */
        fun i(msg: String?) = Log.i(tag, msg.toString())
        fun d(msg: String?) = Log.d(tag, msg.toString())
        fun e(msg: Any?) = Log.e(tag, msg.toString())
    }

    /**
     * A new Tagged on each call. Keep it to reuse the tag.
     */
    fun tag(tag: String) = Tagged(tag)

    fun e(tag: String, msg: String?) = Log.e(tag, msg.toString())

    fun e(msg: String?) = Log.e(TAG, msg.toString())

    fun d(msg: String?) = Log.d(TAG, msg.toString())

    fun i(msg: String?) = Log.i(TAG, msg.toString())

    fun debug(tag: String, msg: String?) = Log.d(tag, msg.toString())
}
