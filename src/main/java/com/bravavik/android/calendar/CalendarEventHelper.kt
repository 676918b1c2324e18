package com.bravavik.android.calendar

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

/**
 * Adds reminder events to the device calendar.
 */
object CalendarEventHelper {

    // An event at hour:00, day days from today, lasting ten minutes.
    fun addEvent(context: Context?, title: String, hour: Int, day: Int = 0) {
        val c = Calendar.getInstance()
        // Rolls into the next month or year as needed: day 1 on 31 December gives 1 January.
        c.add(Calendar.DAY_OF_YEAR, day)
        // An hour already past today gives an event in the past; out-of-range hours roll over.
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        // 10 * 60 * 1000 = 600000 ms.
        insert(context, title, c.timeInMillis, c.timeInMillis + 10 * 60 * 1000L)
    }

    /**
     * Needs the WRITE_CALENDAR permission; without it the insert throws SecurityException.
     */
    fun insert(context: Context?, title: String, start: Long, end: Long): Boolean {
        val resolver = context?.contentResolver ?: return false
        val values = ContentValues().apply {
            // Always writes to the calendar with id 1.
            put(CalendarContract.Events.CALENDAR_ID, 1)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.DTEND, end)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        val event = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return false
        // The reminder insert's result is ignored, so true means only that the event was added.
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, event.lastPathSegment?.toLong())
            // Zero minutes means the alert fires at the event's start.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
        return true
    }
}
