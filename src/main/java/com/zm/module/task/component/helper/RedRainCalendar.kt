/*
 * Two forms of the same red-rain calendar step: one replies through a WVJBWebView callback and the
 * other through a ZmX5WebView callback, and each stores the parsed payload in its helper's shared
 * gameJsonObject. Both show a fixed notification and read the title and description from keys f
 * and f1. They write the calendar event only when both values are present and not the text "null",
 * replying "1" on success and "0" otherwise.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.util.ReminderNotifier
import com.bravavik.android.permissions.RxPermissions
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.R
import com.zm.module.task.component.view.ZmX5WebView

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Declared suspend, so callers such as OpenRedRainCalendarHandler run it from a coroutine launched
 * on Dispatchers.Main.
 */
suspend fun openRedRainCalendar(
    rxPermissions: RxPermissions,
    data: Any,
    callback: WVJBWebView.WVJBResponseCallback<Any>
) {
    // data must render as JSON object text. Parsing happens outside the try below.
    WVJBWebViewHelper.gameJsonObject = JSONObject(data.toString())
    ReminderNotifier.showNotification(
            KueRouter.context, "【${KueRouter.context!!.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！"
    )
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

    // A missing key gives "", and getString returns a JSON null as "null"; either case replies "0"
    // without touching the calendar.
    if (title.isNotEmpty() && desc.isNotEmpty() && (title != "null" && desc != "null")) {
        try {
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

/**
 * Not a suspend function, so it runs on the caller's thread; a parse error from JSONObject
 * propagates before any reply is sent.
 */
fun addRedRainCalendar(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
    ZmX5WebViewHelper.gameJsonObject = JSONObject(data.toString())

    ReminderNotifier.showNotification(
        KueRouter.context,
        "【${KueRouter.context!!.getString(R.string.project_name)}】超级红包雨，瓜分100万，每天整点不间断！"
    )

    val str = if (ZmX5WebViewHelper.gameJsonObject.has("f"))
        ZmX5WebViewHelper.gameJsonObject.getString("f")
    else
        ""

    val time = if (ZmX5WebViewHelper.gameJsonObject.has("f1"))
        ZmX5WebViewHelper.gameJsonObject.getString("f1")
    else
        ""

    if (str.isNotEmpty() && time.isNotEmpty() && str != "null" && time != "null") {
        try {
            // Only a normal return leads to the toast, tracking and "1"; any Exception is printed
            // and answered with "0".
            ZmX5WebViewHelper.addCalendarRedRain(str, time)
            ToastUtils.toast("开启红包雨提醒成功")
            EventTracker.track(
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
