package com.bravavik.android.util

import android.content.Context
import java.util.Locale
import java.util.TimeZone

object TimeZoneHelper {
    /** offset is the zone's current offset from UTC in hours. */
    class TimeZoneInfo(val country: String, val offset: String, val timeZone: String, val language: String)

    @JvmStatic
    fun getTimeZoneInfo(context: Context): TimeZoneInfo {
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        val zone = TimeZone.getDefault()
        /**
         * Uses the offset at this moment, so daylight saving is included. For example, +5:30 gives
         * 5.5.
         */
        val offset = zone.getOffset(System.currentTimeMillis()) / 3_600_000.0
        /**
         * An offset of 8.0 becomes "8" and -3.0 becomes "-3", while 5.5 stays "5.5".
         */
        return TimeZoneInfo(locale.country, offset.toString().removeSuffix(".0"), zone.id, locale.language)
    }
}
