/*
 * Parses the bridge payload for a "phone" value, opens the dialer with it when present, and
 * replies "1" to the page whether or not a number was found.
 */
package com.zm.module.task.component.helper

import android.content.Intent
import android.net.Uri
import com.bravavik.android.xa.b
import com.zm.common.router.KueRouter
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

suspend fun callPhone(
    rxPermissions: b,
    t: Any,
    callback: WVJBWebView.WVJBResponseCallback<Any>
) {
    // Overwrites the shared gameJsonObject, so any other reader of it sees this call's payload
    // from now on.
    WVJBWebViewHelper.gameJsonObject = JSONObject(t.toString())
    var phone = ""
    if (WVJBWebViewHelper.gameJsonObject.has("phone")) {
        phone = WVJBWebViewHelper.gameJsonObject.getString("phone")
    }
    if (phone.isNotEmpty()) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:$phone")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        KueRouter.context?.startActivity(intent)
    }
    callback.onResult("1")
}
