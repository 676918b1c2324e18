/*
 * Handles the result of a calendar permission request by folding each permission's granted flag
 * into one boolean. If any permission was denied, it logs the first denied one, noting whether the
 * user can still be asked, and stops there. Otherwise it rechecks read and write calendar access
 * through RxPermissions, PermissionChecker and ActivityCompat against BaseActivity.activity. Only
 * if every one of those checks passes does it launch showCalendarTips on the main dispatcher.
 */
package com.zm.module.task.component.helper

import android.Manifest
import androidx.core.app.ActivityCompat
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.Permission
import com.bravavik.android.permissions.RxPermissions
import com.zm.common.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CalendarPermissionCallback(private val rxPermissions: RxPermissions) : (List<Permission>) -> Unit {
    override fun invoke(it: List<Permission>) {
        var isAllPermissionGranted = true
        for (permission in it) {
            // Uses the non-short-circuit and, so a single denied entry makes the result false,
            // while an empty list leaves it true.
            isAllPermissionGranted = isAllPermissionGranted and permission.granted
        }
        if (isAllPermissionGranted) {
            //所有权限通过了
            TaggedLogger.withTag("Calendar").d("requestPermission onSuccess")
        } else {
            for (permission in it) {
                if (!permission.granted) {
                    // True means the permission was denied but asking again is still possible;
                    // false after a denial is treated as never-ask-again.
                    if (permission.shouldShowRequestPermissionRationale) {
                        //拒绝了权限
                        TaggedLogger.withTag("Calendar").e("requestPermission onFailure${permission.name}")
                        TaggedLogger.withTag("Permissions").e("requestPermission onFailure")
                    } else {
                        //拒绝了权限，并且勾选了`不再询问`
                        TaggedLogger.withTag("Calendar")
                            .e("requestPermission onFailureWithNeverAsk${permission.name}")
                        TaggedLogger.withTag("Permissions").e("requestPermission onFailureWithNeverAsk")
                    }
                    // Returns at the first denied permission, so later denied entries are not
                    // logged and no tips are added.
                    return
                }
            }
        }
        // Reached after a full grant or an empty list; all eight checks must hold, so a revoked
        // calendar permission or one with a pending rationale skips the tips.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR)
            && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
            && PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.calendarWritePermissions())
            && PermissionChecker.hasPermissions(BaseActivity.activity, PermissionChecker.calendarReadPermissions())
            && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
            && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
            && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.READ_CALENDAR)
            && !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.WRITE_CALENDAR)
        ) {
            // The GlobalScope coroutine is not tied to any lifecycle; it only moves
            // showCalendarTips onto the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                showCalendarTips()
            }
        }
    }
}
