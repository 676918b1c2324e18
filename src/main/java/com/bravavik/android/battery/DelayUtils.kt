package com.bravavik.android.battery

import android.app.Activity

/** MainFragment's name for DeviceHolder's battery-optimisation request and its result check. */
object DelayUtils {
    /**
     * The two trailing nulls leave DeviceHolder's optional arguments unset.
     */
    fun requestBatteryPermission(activity: Activity, requestCode: Int) =
        DeviceHolder.instance.requestBatteryPermission(activity, requestCode, null, null)

    fun checkBatteryPermission(activity: Activity) = DeviceHolder.instance.reportPermissionResult(activity)
}
