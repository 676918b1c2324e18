/*
 * Pairs an optional YellowCalendar with icon configs; both default to null.
 */
package entity

data class CalendarEntity(val yellow_calendar: YellowCalendar? = null, val icon_conf: List<IconConfig>? = null )
