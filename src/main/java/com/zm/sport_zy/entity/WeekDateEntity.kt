package com.zm.sport_zy.entity

/**
 * One day of the week strip: weekday, day of month and lunar day as shown, and whether it is the
 * picked day.
 */
data class WeekDateEntity(
    val week: String,
    val day: String,
    val lunarDay: String,
    var selected: Boolean
)
