package com.zm.module.task.component.helper

/**
 * The red-rain start times (milliseconds, as text) the calendar reminder uses; empty means 20:00
 * today.
 */
object TimeUtils {
    /**
     * Each entry must parse as a Long, or addCalendarRedRain throws.
     */
    var calendarTimeList: List<String> = emptyList()
}
