package com.bravavik.android.util

import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * The last millisecond (23:59:59.999) of the day that holds [date].
     */
    fun getDayLastTime(date: Date): Date {
        // A new Calendar works in the device's time zone and leaves date unchanged.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }
}
