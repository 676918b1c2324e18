package com.bravavik.android.sound

import android.os.Build

/**
 * Huawei devices, whose launcher lets the app pin its widget itself.
 */
object HuaweiPushChecker {
    /**
     * Huawei is matched by manufacturer and Honor by brand, both ignoring case.
     */
    fun isHuaweiPushSupported(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("HONOR", true)
}
