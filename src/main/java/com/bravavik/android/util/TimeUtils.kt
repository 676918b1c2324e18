package com.bravavik.android.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Locale.US keeps the digits ASCII whatever the device's language.
 */
object TimeUtils {
    /**
     * Today's date as yyyy-MM-dd in the device's time zone, so two calls on one day give the same
     * string.
     */
    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
