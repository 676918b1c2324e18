package com.bravavik.android.sound

import com.zm.common.Kue
import configs.getSp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tells whether the day saved under a key is not today, so a once-a-day dialog may show.
 */
class SignDayChecker private constructor() {

    /**
     * A missing key reads as "", so the dialog shows until today's date has been saved under it.
     */
    fun shouldShow(key: String): Boolean =
        getSp(Kue.kue).getString(key, "") != formatNow(PATTERN)

    /**
     * Uses the device's time zone; Locale.US keeps the digits ASCII, so stored strings compare
     * equal.
     */
    fun formatNow(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

    companion object {
        private const val PATTERN = "yyyy-MM-dd"
        private val instance = SignDayChecker()
        fun getInstance() = instance
    }
}
