package com.zm.common.utils

import android.os.Handler
import android.os.Looper

/** A Handler on the main thread. */
class MainLooper private constructor() : Handler(Looper.getMainLooper()) {

    fun runOnUiThread(runnable: Runnable) {
        // On the main thread the runnable runs before this returns. From other threads it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else post(runnable)
    }

    companion object {
        private val sInstance by lazy { MainLooper() }

        @JvmStatic
        fun getInstance(): MainLooper = sInstance
    }
}
