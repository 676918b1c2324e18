package com.zm.module.task.component.helper

import com.bravavik.android.events.EventTracker
import com.bravavik.android.events.RedRainNotifier
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.R
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
 * Answers "1" only after the calendar entry was added, and "0" otherwise.
 */
fun addRedRainCalendar(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any>) {
    // Replaces the shared gameJsonObject. Invalid JSON throws here before any callback, including
    // a null data, which prints as "null".
    ZmX5WebViewHelper.gameJsonObject = JSONObject(data.toString())

    // Shown before the fields are checked, so it appears even when the result is "0".
    RedRainNotifier.instance.show(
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

    // A missing key and the literal text "null" are both rejected.
    if (str.isNotEmpty() && time.isNotEmpty() && str != "null" && time != "null") {
        try {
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
