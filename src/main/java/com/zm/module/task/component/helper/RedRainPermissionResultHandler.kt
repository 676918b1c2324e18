/*
 * Handles the results of a calendar permission request and, when both calendar permissions are
 * held, adds a calendar entry from the web page's JSON payload, then answers through the bridge
 * callback. invoke scans every Permission result and stops at the first denial, logging it one of
 * two ways depending on whether a rationale can still be shown. If nothing is denied, it re-checks
 * both calendar permissions through RxPermissions, PermissionChecker and ActivityCompat. The
 * calendar work runs in a coroutine on the main dispatcher and first stores the parsed payload in
 * the shared ZmX5WebViewHelper.gameJsonObject, then reads the "f" and "f1" fields from it.
 */
package com.zm.module.task.component.helper

import android.Manifest
import androidx.core.app.ActivityCompat
import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.util.ReminderNotifier
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.permissions.Permission
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.R
import com.zm.module.task.component.view.ZmX5WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Holds the RxPermissions instance used for the re-check, the raw bridge payload, whose toString()
 * is parsed as JSON object text, and the callback that receives "1" or "0"; implementing the
 * function type lets an instance be passed wherever a (List<Permission>) -> Unit is expected.
 */
class RedRainPermissionResultHandler(
    private val rxPermissions: RxPermissions,
    private val data: Any?,
    private val callback: ZmX5WebView.WVJBResponseCallback<Any>
) : (List<Permission>) -> Unit {
    override operator fun invoke(result: List<Permission>) {
        // A single denied entry ends the whole method with return, so later entries are not
        // examined and nothing below runs; e.g. [WRITE granted, READ denied] logs READ and
        // returns.
        for (permission in result) {
            if (!permission.granted) {
                // True means the user denied without choosing never-ask-again, so asking again is
                // still possible; only this branch sends a tracking event.
                if (permission.shouldShowRequestPermissionRationale) {
                    listOf(
                        permission.name
                    ).forEach {
                        TaggedLogger.withTag("insertCalendar")
                            .error("requestPermission onFailure$it")
                        EventTracker.instance
                            .track(
                                "user_action",
                                listOf(
                                    "null",
                                    "redpacketrain_rili_click",
                                    "null",
                                    "null"
                                )
                            )
                    }
                    TaggedLogger.withTag("Permissions")
                        .error("requestPermission onFailure")
                    return
                } else {
                    listOf(
                        permission.name
                    ).forEach {
                        TaggedLogger.withTag("insertCalendar")
                            .error("requestPermission onFailureWithNeverAsk$it")
                    }
                    TaggedLogger.withTag("Permissions")
                        .error("requestPermission onFailureWithNeverAsk")
                    return
                }
            }
        }
        TaggedLogger.withTag("insertCalendar renRain")
            .debug("requestPermission onSuccess")
        // Even after every result reported granted, the grant state is checked again from several
        // sources, and if any one of them fails, the method ends here.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR) && rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)) {
            if (
                PermissionChecker.hasPermissions(
                    BaseActivity.activity,
                    PermissionChecker.calendarWritePermissions()
                ) &&
                PermissionChecker.hasPermissions(
                    BaseActivity.activity,
                    PermissionChecker.calendarReadPermissions()
                ) &&
                !rxPermissions.isRevoked(Manifest.permission.READ_CALENDAR) &&
                !rxPermissions.isRevoked(
                    Manifest.permission.WRITE_CALENDAR
                ) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity, Manifest.permission.READ_CALENDAR
                ) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    BaseActivity.activity, Manifest.permission.WRITE_CALENDAR
                )
            ) {

                GlobalScope.launch(Dispatchers.Main) {
                    // JSONObject throws JSONException if the payload text is not a JSON object,
                    // and a null payload becomes the text "null"; this parse sits outside the try
                    // block below.
                    ZmX5WebViewHelper.gameJsonObject = JSONObject(data.toString())

                    ReminderNotifier.showNotification(
                        KueRouter.context,
                        "【${KueRouter.context!!.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！"
                    )

                    // A missing key becomes an empty string, and getString on a JSON null yields
                    // the text "null", which the condition below also rejects.
                    val str = if (ZmX5WebViewHelper.gameJsonObject.has("f"))
                        ZmX5WebViewHelper.gameJsonObject.getString("f")
                    else
                        ""

                    val time = if (ZmX5WebViewHelper.gameJsonObject.has("f1"))
                        ZmX5WebViewHelper.gameJsonObject.getString("f1")
                    else
                        ""

                    // Both fields must be present and non-empty, and neither may be the literal
                    // "null"; e.g. {"f":"x","f1":""} answers "0" without touching the calendar.
                    if (str.isNotEmpty() && time.isNotEmpty() && str != "null" && time != "null") {
                        try {
                            // Any Exception from the insert, the toast, the tracker or the "1"
                            // callback is caught and answered with "0", so "1" is sent only when
                            // all of these succeed.
                            ZmX5WebViewHelper.addCalendarRedRain(str, time)
                            ToastUtils.toast("开启红包雨提醒成功")
                            EventTracker.instance.track(
                                "user_action",
                                listOf(
                                    "null",
                                    "redpacketrain_rili_click",
                                    "null",
                                    "null"
                                )
                            )
                            callback.onResult("1")
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                            callback.onResult("0")
                        }

                    } else {
                        callback.onResult("0")
                    }
                }
            }
        }
    }
}
