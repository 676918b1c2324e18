package com.bravavik.android.util

import android.util.Log

class LogUtil private constructor() {

    /**
     * Logs at debug level under the tag the caller passes.
     */
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    companion object {
        val instance = LogUtil()
    }
}
