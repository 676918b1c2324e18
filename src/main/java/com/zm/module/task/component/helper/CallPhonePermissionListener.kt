/*
 * Handles the results of a permission request made for a page's phone call, and either reports
 * failure to the page or dials the number from the payload. invoke scans the result list and
 * replies "0" at the first entry whose b is false, logging one of two messages chosen by c. Only
 * when every entry passes, which includes an empty list, does it check CALL_PHONE again. If all
 * four conditions hold, it parses the payload into the shared gameJsonObject, starts the dialer
 * and replies "1".
 */
package com.zm.module.task.component.helper

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.bravavik.android.xa.a_2
import com.bravavik.android.xa.b
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import wendu.webviewjavascriptbridge.WVJBWebView

class CallPhonePermissionListener(
    private val rxPermissions: b,
    private val t: Any,
    private val callback: WVJBWebView.WVJBResponseCallback<Any>
) : (List<a_2>) -> Unit {
    override fun invoke(permissions: List<a_2>) {
        for (permission in permissions) {
            if (!permission.b) {
                if (permission.c) {
                    listOf(permission.a).forEach { name ->
                        com.bravavik.android.wh.a_2.q("callPhone").e("requestPermission onFailure$name")
                    }
                    com.bravavik.android.wh.a_2.q("Permissions").e("requestPermission onFailure")
                    callback.onResult("0")
                    return
                }
                listOf(permission.a)
                com.bravavik.android.wh.a_2.q("Permissions").e("requestPermission onFailureWithNeverAsk")
                callback.onResult("0")
                return
            }
        }
        com.bravavik.android.wh.a_2.q("callPhone ").d("requestPermission onSuccess")
        if (rxPermissions.j(Manifest.permission.CALL_PHONE)) {
            val checker = com.bravavik.android.bi.b.m0
            // The dial runs only when all four hold: j and the checker's n0 are true, l is false,
            // and there is no rationale to show for CALL_PHONE.
            if (checker.n0(BaseActivity.activity, checker.p()) &&
                !rxPermissions.l(Manifest.permission.CALL_PHONE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.activity, Manifest.permission.CALL_PHONE)
            ) {
                // Dispatchers.Main keeps the JSON parse, the write to the shared gameJsonObject
                // and startActivity on the main thread.
                GlobalScope.launch(Dispatchers.Main) {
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
            }
        }
    }
}
