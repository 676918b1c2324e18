/*
 * Asks the user for the READ_PHONE_STATE permission when the current activity does not already
 * hold it, and answers "1" without waiting for the user's choice.
 */
package com.zm.module.task.component.helper

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zm.common.BaseActivity
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 请求手机权限
 */
object RequestPhonePermissionHandler : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(o: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            val activity = BaseActivity.activity
            val permission = Manifest.permission.READ_PHONE_STATE
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Request code 5 is what the activity receives in its permission result callback;
                // the grant itself is not reported to the page.
                ActivityCompat.requestPermissions(activity, arrayOf(permission), 5)
            }
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
