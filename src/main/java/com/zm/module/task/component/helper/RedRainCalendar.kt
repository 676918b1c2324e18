package com.zm.module.task.component.helper

import com.bravavik.android.event.EventTracker
import com.bravavik.android.event.Notifier
import com.bravavik.android.permission.PermissionRequester
import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.R

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * Reads "f" (title) and "f1" (description) from the bridge payload and adds a calendar red-rain
 * reminder. Replies "1" on success and "0" otherwise.
 */
suspend fun openRedRainCalendar(
    rxPermissions: PermissionRequester,
    t: Any,
    r: WVJBWebView.WVJBResponseCallback<Any>
) {
    // t must render as JSON object text. Parsing happens outside the try below.
    WVJBWebViewHelper.gameJsonObject = JSONObject(t.toString())
    // Shown before the fields are validated, so it appears even when the reply is "0". The `!!`
    // throws if the router context is null.
    Notifier.instance.show(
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

    // org.json getString turns a JSON null into the text "null", so that value is rejected along
    // with missing or empty fields.
    if (title.isNotEmpty() && desc.isNotEmpty() && (title != "null" && desc != "null")) {
        try {
            WVJBWebViewHelper.addCalendarRedRain(title, desc)
            ToastUtils.toast("开启红包雨提醒成功")
            EventTracker.track("user_action", listOf("null", "redpacketrain_rili_click", "null", "null"))
            r.onResult("1")
        } catch (e: Exception) {
            e.printStackTrace()
            r.onResult("0")
        }
    } else {
        r.onResult("0")
    }
}
