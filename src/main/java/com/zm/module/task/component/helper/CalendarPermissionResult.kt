/*
 * Finishes a calendar permission request for a web page's red-rain reminder. invoke takes the full
 * list of results, and it writes the calendar event and answers the page only when every result is
 * granted and the extra checks pass. A denial stops the method at the first denied entry, after
 * logging whether it was a plain refusal or a never-ask-again one. On success it runs the same
 * steps as openRedRainCalendar on the main thread: it parses data into the shared
 * WVJBWebViewHelper.gameJsonObject and replies "1" or "0".
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.util.ReminderNotifier
import com.bravavik.android.sound.PermissionChecker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.Permission
import com.bravavik.android.permissions.RxPermissions
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.R

import androidx.core.app.ActivityCompat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

class CalendarPermissionResult(
    private val rxPermissions: RxPermissions,
    private val data: Any,
    private val callback: WVJBWebView.WVJBResponseCallback<Any>
) : (List<Permission>) -> Unit {
    /**
     * Any denied entry returns early with no reply to the page, so a partial grant, such as READ
     * allowed and WRITE refused, counts as failure.
     */
    override fun invoke(result: List<Permission>) {
        for (permission in result) {
            if (!permission.granted) {
                // 未全选允许，当“Never ask again”也被勾选时，permission.shouldShowRequestPermissionRationale返回false
                if (permission.shouldShowRequestPermissionRationale) {
                    listOf(permission.name)
                        .forEach { p ->
                            TaggedLogger.forTag("insertCalendar")
                                    .error("requestPermission onFailure$p")
                            EventTracker.track("user_action", listOf("null", "redpacketrain_rili_click", "null", "null"))
                        }
                    TaggedLogger.forTag("Permissions").error("requestPermission onFailure")
                } else {
                    listOf(permission.name)
                        .forEach { p ->
                            TaggedLogger.forTag("insertCalendar")
                                    .error("requestPermission onFailureWithNeverAsk$p")
                        }
                    TaggedLogger.forTag("Permissions")
                            .error("requestPermission onFailureWithNeverAsk")
                }
                return
            }
        }
        // Reached only when every entry is granted, which includes an empty result list.
        TaggedLogger.forTag("insertCalendar renRain").debug("requestPermission onSuccess")
        // Both calendar permissions are checked again, and the same extra gates as
        // OpenRedRainCalendarHandler are applied. If any gate fails, no reply is sent.
        if (rxPermissions.isGranted(android.Manifest.permission.WRITE_CALENDAR)
                && rxPermissions.isGranted(android.Manifest.permission.READ_CALENDAR)
        ) {
            if (PermissionChecker.hasPermissions(
                            BaseActivity.activity, PermissionChecker.calendarWritePermissions()
                    )
                    && PermissionChecker.hasPermissions(
                            BaseActivity.activity, PermissionChecker.calendarReadPermissions()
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
                // GlobalScope is not tied to the activity's lifecycle, and Dispatchers.Main keeps
                // the calendar write and the toast on the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    // Overwrites shared state, so WVJBWebViewHelper holds whichever request was
                    // parsed last; text that is not a JSON object throws here before any reply.
                    WVJBWebViewHelper.gameJsonObject = JSONObject(data.toString())
                    // Shown before f and f1 are checked, so it appears even when the reply turns
                    // out to be "0".
                    ReminderNotifier.showNotification(
                            KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！"
                    )
                    // A missing key gives an empty string, and a JSON null reads back as the text
                    // "null". For example, {"f":"Rain","f1":null} makes desc "null" and the reply
                    // "0".
                    val title = if (WVJBWebViewHelper.gameJsonObject.has("f")) {
                        WVJBWebViewHelper.gameJsonObject.getString("f")
                    } else {
                        ""
                    }
                    val desc = if (WVJBWebViewHelper.gameJsonObject.has("f1")) {
                        WVJBWebViewHelper.gameJsonObject.getString("f1")
                    } else {
                        ""
                    }

                    if (title.isNotEmpty() && desc.isNotEmpty() && (title != "null" && desc != "null")) {
                        try {
                            // The toast, tracking and "1" follow only if addCalendarRedRain
                            // returns normally; any Exception it throws is printed and answered
                            // with "0".
                            WVJBWebViewHelper.addCalendarRedRain(title, desc)
                            ToastUtils.toast("开启红包雨提醒成功")
                            EventTracker.track("user_action", listOf("null", "redpacketrain_rili_click", "null", "null"))
                            callback.onResult("1")
                        } catch (e: Exception) {
                            e.printStackTrace()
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
