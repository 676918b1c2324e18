/*
 * Handles a web page's request to add a timed calendar reminder to the device calendar through the
 * JavaScript bridge. It records a click event, then checks that both calendar permissions are
 * granted. If either is missing, it requests the missing ones, buffers both results and passes
 * them, with the original data and callback, to PermissionResultHandler. If both are granted, a
 * coroutine on the main thread checks the start time and inserts the event. The page gets "1" on
 * success and "0" when the time is rejected or the insert fails.
 */
package com.zm.module.task.component.helper

import android.Manifest
import android.annotation.SuppressLint

import androidx.core.app.ActivityCompat

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.log.TaggedLogger
import com.bravavik.android.permissions.RxPermissions
import com.bravavik.android.sound.PermissionChecker
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils

import io.reactivex.rxkotlin.subscribeBy

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import service.ITaskService

import wendu.webviewjavascriptbridge.WVJBWebView

object AddRedRainCalendarHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    @SuppressLint("CheckResult", "SimpleDateFormat")
    override fun handler(t: Any?, resultCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        val context = KueRouter.context
        // Without a context the handler returns before tracking or answering, so the page gets no
        // result.
        context?:return

        val rxPermission = RxPermissions(context)
        // The click event is tracked before any permission check, so it is recorded whether or not
        // the insert later happens.
        EventTracker.track(
            "user_action",
            listOf(
                "null",
                "redpacketrain_rili_click",
                "null",
                "null"
            )
        )

        val permissions = arrayOf(
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )

        // Collects only the calendar permissions not yet granted, so the request below asks for
        // just the missing ones.
        val deniedPermissions = arrayListOf<String>()
        for (permission in permissions) {
            if (!rxPermission.isGranted(permission)) {
                deniedPermissions.add(permission)
            }
        }


        // The insert path is taken only when nothing is missing; otherwise control goes to the
        // permission request in the else branch.
        if (deniedPermissions.isEmpty()) {
            TaggedLogger.tag("Permissions").d("requestPermission onSuccess")
            TaggedLogger.tag("insertCalendar renRain").d("requestPermission onSuccess")

            if (rxPermission.isGranted(Manifest.permission.WRITE_CALENDAR)
                && rxPermission.isGranted(Manifest.permission.READ_CALENDAR)) {

                // A second check goes through PermissionChecker against BaseActivity.activity;
                // both this check and the RxPermissions check must pass.
                if (PermissionChecker.hasPermissions(
                        BaseActivity.activity,
                        PermissionChecker.calendarWritePermissions()
                    )
                    && PermissionChecker.hasPermissions(
                        BaseActivity.activity,
                        PermissionChecker.calendarReadPermissions()
                    )
                ) {
                    if (rxPermission.isRevoked(Manifest.permission.READ_CALENDAR)
                        || rxPermission.isRevoked(Manifest.permission.WRITE_CALENDAR)
                        || ActivityCompat.shouldShowRequestPermissionRationale(
                            BaseActivity.activity,
                            Manifest.permission.READ_CALENDAR
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            BaseActivity.activity,
                            Manifest.permission.WRITE_CALENDAR
                        )
                    ) {

                    } else {
                        //已授予日历权限 同意,插入日历
                        GlobalScope.launch (Dispatchers.Main) {
                            // Grants are checked again inside the coroutine because it runs later
                            // on the main thread, after the checks above.
                            if (rxPermission.isGranted(Manifest.permission.WRITE_CALENDAR) &&
                                rxPermission.isGranted(Manifest.permission.READ_CALENDAR)) {
                            val activity = BaseActivity.activity


                            // The first entry of TimeUtils.calendarTimeList is parsed as epoch
                            // milliseconds; a missing entry, a non-numeric entry or a value of
                            // zero or less falls back to 20:00:00 today.
                            val timeMills = TimeUtils.calendarTimeList.getOrNull(0)?.toLongOrNull()
                            val c = Calendar.getInstance(Locale.getDefault())
                            val startTime = if (timeMills != null && timeMills > 0) {
                                timeMills
                            } else {
                                // Only hour, minute and second are set, so the milliseconds of the
                                // current time stay in the default.
                                c.set(Calendar.HOUR_OF_DAY, 20)
                                c.set(Calendar.MINUTE, 0)
                                c.set(Calendar.SECOND, 0)
                                c.timeInMillis // 毫秒
                            }
                            //时间错误
                            if (startTime < System.currentTimeMillis()) {
                                // A start already in the past is rejected. For example, a call at
                                // 21:30 with no listed time defaults to 20:00 the same day, gets
                                // this toast and answers "0".
                                ToastUtils.toast("抱歉，活动已经开始了~")
                                resultCallback?.onResult("0")
                                return@launch
                            } else if (
                                startTime > System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 30L)) {
                                //日历不能超过30天
                                ToastUtils.toast("只能添加30天内的日历哦~")
                                // The upper bound is 30 days, or 2,592,000,000 ms. This exceeds
                                // Int range, which is why the 30L makes the product a Long.
                                resultCallback?.onResult("0")
                                return@launch
                            }

                            val key = "RenRainTask"

                            // A calendar account is checked under this key and added when absent,
                            // so the insert has an account to write to.
                            if (!CalendarUtils.hasAccount(activity, key)) {
                                    CalendarUtils.addAccount(activity)
                                }
                            // The event lasts 12 minutes (12 * 60 * 1000 = 720,000 ms). The invite
                            // code is passed as the last argument, and a null code throws here
                            // because of !!.
                            val retValue = CalendarUtils.insertEvent(
                                activity, "修仙大作战-任务日历", "红包雨可领取，点我前往红包雨页",
                                startTime, startTime + 12 * 60 * 1000L, KueRouter.service<ITaskService>(
                                    "/task/service").getInviteCode()!!)

                                // The reply string follows the insert result: "1" when the event
                                // was written and "0" otherwise.
                                if (retValue) {
                                    ToastUtils.toast("设置成功，请打开系统日历并开启通知")
                                    resultCallback?.onResult("1")
                                } else {
                                    ToastUtils.toast("设置失败")
                                    resultCallback?.onResult("0")
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // 申请日历权限
            rxPermission.requestEach(*deniedPermissions.toTypedArray())
                .buffer(2)
                .subscribeBy(
                    onError = RequestPermissionErrorHandler,
                    onNext = PermissionResultHandler(
                        rxPermission,
                        t,
                        resultCallback
                    )
                )
        }
    }
}
