package com.zm.common.utils

import android.widget.Toast
import com.zm.common.Kue

/** Short toasts from any thread. */
object ToastUtils {
    fun toast(msg: String?) {
        // Null or empty messages show nothing.
        if (msg.isNullOrEmpty()) return
        MainLooper.getInstance().runOnUiThread {
            // The application context lets this work with no activity in front.
            Toast.makeText(Kue.kue.context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
