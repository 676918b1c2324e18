package com.zm.module.task.component.helper

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.bravavik.android.calendar.CalendarEventHelper

/**
 * The app's own local calendar account and the task events written into it.
 */
object CalendarUtils {
    /**
     * Every calendar row this object creates or looks for uses this account name.
     */
    private const val ACCOUNT = "task"

    fun hasAccount(context: Context, key: String): Boolean {
        // True when any calendar exists under the account; a null cursor counts as none.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            CalendarContract.Calendars.ACCOUNT_NAME + " = ?", arrayOf(ACCOUNT), null
        )?.use { return it.count > 0 }
        return false
    }

    fun addAccount(context: Context) {
        // The calendar provider only accepts a new Calendars row from a sync adapter. So the URI
        // carries CALLER_IS_SYNCADAPTER with the account name and type, and the local type needs
        // no real account.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        context.contentResolver.insert(uri, ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, ACCOUNT)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT)
            // Owner access lets events be written to this calendar.
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT)
        })
    }

    // The invite code goes into the title so the page can match the reminder to the user.
    fun insertEvent(context: Context, title: String, description: String, start: Long, end: Long, inviteCode: String): Boolean =
        CalendarEventHelper.insert(context, "$title $description $inviteCode".trim(), start, end)
}
