/*
 * Handles the results of a calendar permission request made through RxPermissions and sets up the
 * sign-in reminders only when both calendar permissions are confirmed. Results are scanned in
 * order, and the first denied permission ends the call after logging, so later entries are not
 * looked at. When none is denied, several independent checks must all pass before
 * setupCalendarReminders runs on the main thread and answers the JavaScript callback.
 */
package com.zm.module.task.component.helper

import android.Manifest
import androidx.core.app.ActivityCompat

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.Permission
import com.bravavik.android.permissions.RxPermissions
import com.zm.common.BaseActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 权限请求回调的拆分类
 * @param rxPermissions 权限请求实例
 */
internal class SignInCalendarPermissionCallback(
        private val rxPermissions: RxPermissions,
        private val callback: WVJBWebView.WVJBResponseCallback<Any?>
) : (List<Permission>) -> Unit {

    /**
     * Each element is one permission's result; an empty list counts as all granted.
     */
    override fun invoke(permissionLists: List<Permission>) {
        for (permission in permissionLists) {
            if (!permission.granted) {
                // A denial that can still show a rationale is an ordinary refusal and is tracked
                // as a cancel event; otherwise the user chose not to be asked again, and only
                // logging happens.
                if (permission.shouldShowRequestPermissionRationale) {
                    for (s in listOf(permission.name)) {
                        TaggedLogger.tag("insertCalendar")
                                .e("requestPermission onFailure$s")
                        EventTracker.track("user_action", listOf("null", "zz_task_reminderpop_cancel", "null", "null"))
                    }
                    TaggedLogger.tag("Permissions")
                            .e("requestPermission onFailure")
                    return
                }
                //never ask again
                for (s in listOf(permission.name)) {
                    TaggedLogger.tag("insertCalendar")
                            .e("requestPermission onFailureWithNeverAsk$s")
                }
                TaggedLogger.tag("Permissions")
                        .e("requestPermission onFailureWithNeverAsk")
                return
            }
        }
        TaggedLogger.tag("insertCalendar")
                .d("requestPermission onSuccess")
        // The grant is rechecked through RxPermissions, PermissionChecker and ActivityCompat; if
        // any check fails, the method ends without answering the callback.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
            val context = BaseActivity.activity
            if (PermissionChecker.hasPermissions(context, PermissionChecker.calendarWritePermissions())
                    && PermissionChecker.hasPermissions(context, PermissionChecker.calendarReadPermissions())
                    && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR)
                    && !rxPermissions.isRevoked(Manifest.permission.WRITE_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_CALENDAR)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_CALENDAR)) {
                // setupCalendarReminders shows notifications and a toast, so it is launched on the
                // main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    setupCalendarReminders(callback)
                }
            }
        }
    }
}
