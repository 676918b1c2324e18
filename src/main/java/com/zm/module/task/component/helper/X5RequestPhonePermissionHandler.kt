package com.zm.module.task.component.helper

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zm.common.BaseActivity
import com.zm.module.task.component.view.ZmX5WebView

/**
* @Description: 权限申请
*/
object X5RequestPhonePermissionHandler : ZmX5WebView.WVJBHandler<Any, Any?> {
    override fun handler(o: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            if (ContextCompat.checkSelfPermission(
                    BaseActivity.activity,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 5 is the request code. The grant result goes to the activity's
                // onRequestPermissionsResult, not to this callback.
                ActivityCompat.requestPermissions(
                    BaseActivity.activity,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    5
                )
            }
            // "1" means the check ran or the request was issued, not that the permission was
            // granted.
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }
}
