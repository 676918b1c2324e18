package com.bravavik.android.log

import android.util.Log

/** The SDK's log. */
object Logger {
    private const val TAG = "LSDK"

    @JvmStatic
    fun log(msg: String?) {
        // A null message is logged as the text "null".
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun info(msg: String?) = log(msg)

    @JvmStatic
    fun error(t: Throwable?) {
        Log.e(TAG, t?.message.toString(), t)
    }
}
