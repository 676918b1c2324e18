package com.bravavik.android.device

import android.os.Build
import android.provider.Settings
import com.zm.common.BaseApplication
import configs.Constants

/**
 * Ids handed to the ad package when it is loaded at run time.
 */
object DeviceInfo {
    /**
     * The template turns QID into a string whatever its type.
     */
    fun getQid(): String = "${Constants.QID}"

    fun getInfo(): String = "${Build.BRAND} ${Build.MODEL}"

    /**
     * Empty when the system gives no ANDROID_ID.
     */
    fun getDeviceId(): String =
        Settings.Secure.getString(BaseApplication.app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
