package com.bravavik.android.sound

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks that every permission of a group is held.
 */
object PermissionChecker {
    /**
     * A null context gives false, and an empty array gives true.
     */
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun calendarWritePermissions() = arrayOf(Manifest.permission.WRITE_CALENDAR)

    fun calendarReadPermissions() = arrayOf(Manifest.permission.READ_CALENDAR)

    fun phonePermissions() = arrayOf(Manifest.permission.CALL_PHONE)
}
