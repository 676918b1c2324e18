/*
 * Bridge handler that a web page calls to turn on a calendar reminder for the red rain. It takes
 * the context from KueRouter, tracks a popup-show event and works out which of the two calendar
 * permissions are not yet granted. When none are missing, it applies extra checks and calls
 * openRedRainCalendar on the main thread only if all of them pass. Otherwise it requests the
 * missing permissions through RxPermissions and calls openRedRainCalendar only when every result
 * in the buffered batch is granted. The page callback is passed through unchanged and answered
 * inside openRedRainCalendar.
 */
package com.zm.module.task.component.helper

import androidx.core.app.ActivityCompat

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter

import io.reactivex.rxkotlin.subscribeBy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * A single shared instance that keeps no state of its own, so each call builds its own
 * RxPermissions.
 */
object OpenRedRainCalendarHandler : WVJBWebView.WVJBHandler<Any, Any> {

    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) { 
            // If KueRouter.context is null, nothing happens at all: no tracking, no request and no
            // reply.
            KueRouter.context?.let { ctx ->
                val rxPermissions = RxPermissions(ctx)
                val permissions = arrayOf(
                        android.Manifest.permission.WRITE_CALENDAR,
                        android.Manifest.permission.READ_CALENDAR
                )
                EventTracker.track("user_action", listOf("null", "zz_task_reminderpop_show", "null", "null"))
                // Keeps only the missing permissions; for example, with READ already granted,
                // requestPermissions holds just WRITE_CALENDAR.
                permissions.filter { !rxPermissions.isGranted(it) }
                    .toTypedArray().let { requestPermissions ->
                        if (requestPermissions.isEmpty()) {
                            TaggedLogger.forTag("Permissions")
                                    .debug("requestPermission onSuccess")
                            TaggedLogger.forTag("insertCalendar")
                                    .debug("requestPermission onSuccess")
                            if (rxPermissions.isGranted(android.Manifest.permission.WRITE_CALENDAR)
                                    && rxPermissions.isGranted(android.Manifest.permission.READ_CALENDAR)
                            ) {
                                // The event is written only if every extra check passes. That
                                // means both calendar permissions are held, neither calendar
                                // permission is marked never-ask-again, and no rationale is
                                // pending. Otherwise no reply is sent.
                                if (PermissionChecker.hasPermissions(
                                                BaseActivity.activity,
                                                PermissionChecker.calendarWritePermissions()
                                        )
                                        && PermissionChecker.hasPermissions(
                                                BaseActivity.activity,
                                                PermissionChecker.calendarReadPermissions()
                                        )
                                        && !rxPermissions.isRevoked(android.Manifest.permission.READ_CALENDAR)
                                        && !rxPermissions.isRevoked(android.Manifest.permission.WRITE_CALENDAR)
                                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                                                BaseActivity.activity,
                                                android.Manifest.permission.READ_CALENDAR
                                        )
                                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                                                BaseActivity.activity,
                                                android.Manifest.permission.WRITE_CALENDAR
                                        )
                                ) {
                                    // openRedRainCalendar is a suspend function, so it has to run
                                    // inside a coroutine, and Dispatchers.Main keeps the calendar
                                    // write and the toast on the main thread.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        openRedRainCalendar(rxPermissions, data, callback)
                                    }
                                }
                            }
                        } else {
                            // buffer gathers results into lists of up to permissions.size entries
                            // (two), so onNext sees the grants together rather than one at a time.
                            rxPermissions.requestEach(*requestPermissions)
                                .buffer(permissions.size)
                                .subscribeBy(
                                        onError = {
                                            TaggedLogger.forTag("Permissions")
                                                    .error("requestPermission onError")
                                        },
                                        onNext = {
                                            for (permission in it) {
                                                // One denial ends this batch without calling
                                                // openRedRainCalendar, so the page gets no reply;
                                                // stream errors are only logged.
                                                if (!permission.granted) {
                                                    return@subscribeBy
                                                }
                                            }
                                            GlobalScope.launch(Dispatchers.Main) {
                                                openRedRainCalendar(rxPermissions, data, callback)
                                            }
                                        }
                                )
                        }
                    }
            }
        }

}
