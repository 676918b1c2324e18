/*
 * Serves a web-bridge request for calendar access: it records a tracking event, works out which of
 * the two calendar permissions are not yet granted, and then either proceeds at once or asks the
 * user through RxPermissions. Both paths end in the same chain of checks across RxPermissions,
 * PermissionChecker and ActivityCompat. Only when every check passes does it launch
 * CalendarPermissionGrantedBlock on the main dispatcher, with the RxPermissions instance and the
 * bridge callback. The request path buffers the per-permission answers so they are judged
 * together, and any denial stops there. Nothing runs at all if KueRouter.context is null.
 */
package com.zm.module.task.component.helper

import android.Manifest
import androidx.core.app.ActivityCompat
import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.permissions.Permission
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * As an object, one shared instance serves every bridge call; it keeps no state between calls,
 * since each call builds its own RxPermissions.
 */
object RequestCalendarPermissionHandler: ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(
        data: Any?,
        callback: ZmX5WebView.WVJBResponseCallback<Any>
    ) {

        // With no router context the whole handler is skipped, including the tracking event.
        KueRouter.context?.let {
            // A fresh RxPermissions is created per call from the router context, so the grant
            // checks below always consult the current state.
            val rxPermissions = RxPermissions(it)

            EventTracker.instance.track(
                "user_action",
                listOf("null", "zz_task_reminderpop_show", "null", "null")
            )
            val permissions = arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )


                // list permission not granted yet
                val permissionsNotGranted = mutableListOf<String>()
                // Collects the missing permissions in array order, WRITE then READ, so the request
                // below asks only for what is missing; e.g. if READ is already held, only WRITE is
                // requested.
                for (i in 0 until permissions.size) {
                    val permission = permissions[i]
                    // 判断再询问，当前权限是否已经被允许
                    if (!rxPermissions.isGranted(permission)) {
                        permissionsNotGranted.add(permission)
                    }
                }

                // already have permission
                if (permissionsNotGranted.isEmpty()) {
                    TaggedLogger.withTag("Permissions")
                        .debug("requestPermission onSuccess")

                    TaggedLogger.withTag("insertCalendar")
                        .debug("requestPermission onSuccess")
                    // These isGranted calls repeat the test from the loop above; the later checks
                    // also consult the current activity and the revoke state, and if any one
                    // fails, the call ends with no further action.
                    if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
                        if (
                            PermissionChecker.hasPermissions(
                                BaseActivity.activity,
                                PermissionChecker.calendarWritePermissions()
                            ) && PermissionChecker.hasPermissions(
                                BaseActivity.activity,
                                PermissionChecker.calendarReadPermissions()
                            ) && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) && !rxPermissions.isRevoked(
                                Manifest.permission.WRITE_CALENDAR
                            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                BaseActivity.activity, Manifest.permission.READ_CALENDAR
                            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                BaseActivity.activity, Manifest.permission.WRITE_CALENDAR
                            )
                        ) {

                            // The already-granted path uses this block; the request path below runs it
                            // again after the user grants in a dialog.
                            GlobalScope.launch(Dispatchers.Main, block = CalendarPermissionGrantedBlock(rxPermissions, callback))
                        }
                    }
                } else {
                    // requestEach emits one Permission per requested name, and buffer gathers up
                    // to permissions.size (2) of them into one list, so a single onNext can judge
                    // both answers together.
                    rxPermissions.requestEach(
                        *permissionsNotGranted.toTypedArray()
                    )
                        .buffer(permissions.size)
                        .subscribeBy(
                            onError = {
                                TaggedLogger.withTag("Permissions")
                                    .error("requestPermission onError")
                            },

                            onNext = {
                                for (permission: Permission in it) {
                                    // As in RedRainPermissionResultHandler, the first denied entry
                                    // ends this onNext through return@subscribeBy, and later
                                    // entries in the list are left unchecked.
                                    if (!permission.granted) {
                                        // Rationale true means denied but still askable; only this
                                        // branch tracks the cancel event, once for the denied
                                        // name.
                                        if (permission.shouldShowRequestPermissionRationale) {
                                            listOf(
                                                permission.name
                                            ).forEach { name ->
                                                TaggedLogger.withTag("insertCalendar")
                                                    .error("requestPermission onFailure$name")
                                                EventTracker.instance
                                                    .track(
                                                        "user_action",
                                                        listOf(
                                                            "null",
                                                            "zz_task_reminderpop_cancel",
                                                            "null",
                                                            "null"
                                                        )
                                                    )
                                            }
                                            TaggedLogger.withTag("Permissions")
                                                .error("requestPermission onFailure")
                                            return@subscribeBy
                                        } else {
                                            // Denied with no rationale, as after never-ask-again;
                                            // this case is only logged.
                                            listOf(
                                                permission.name
                                            ).forEach { name ->
                                                TaggedLogger.withTag("insertCalendar")
                                                    .error("requestPermission onFailureWithNeverAsk$name")
                                            }
                                            TaggedLogger.withTag("Permissions")
                                                .error("requestPermission onFailureWithNeverAsk")
                                            return@subscribeBy
                                        }
                                    }
                                }

                                TaggedLogger.withTag("insertCalendar")
                                    .debug("requestPermission onSuccess")
                                if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
                                    // Once every buffered result reports granted, the same chain
                                    // of checks as the already-granted path decides whether the
                                    // block is launched; if any check fails, the subscriber ends
                                    // without further action.
                                    if (
                                        PermissionChecker.hasPermissions(
                                            BaseActivity.activity,
                                            PermissionChecker.calendarWritePermissions()
                                        ) && PermissionChecker.hasPermissions(
                                            BaseActivity.activity,
                                            PermissionChecker.calendarReadPermissions()
                                        ) && !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) && !rxPermissions.isRevoked(
                                            Manifest.permission.WRITE_CALENDAR
                                        ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                            BaseActivity.activity, Manifest.permission.READ_CALENDAR
                                        ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                            BaseActivity.activity, Manifest.permission.WRITE_CALENDAR
                                        )
                                    ) {

                                        // Launched from the subscriber on the main dispatcher with
                                        // the same arguments as the already-granted path.
                                        GlobalScope.launch(Dispatchers.Main, block = CalendarPermissionGrantedBlock(rxPermissions, callback))
                                    }
                                }
                            }
                        )

                }



            }
        }


}
