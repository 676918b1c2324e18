package com.bravavik.android.sound

import android.content.Context
import android.os.Vibrator
import com.zm.common.BaseApplication

/**
 * Vibration for the sound effects of RingUtils.
 */
object VibrateUtils {

    /**
     * The service is looked up on every call; when there is none, calls do nothing.
     */
    private val vibrator: Vibrator?
        get() = BaseApplication.app.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    @Suppress("DEPRECATION")
    fun vibrate(millis: Long) {
        vibrator?.vibrate(millis)
    }

    fun cancel() {
        vibrator?.cancel()
    }
}
