package com.bravavik.android.battery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

/** Asks the user to let the app run in the background (battery optimisation off). */
object DelayUtils {

    fun isIgnoringBatteryOptimizations(activity: Activity): Boolean {
        val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(activity.packageName)
    }

    /** Opens the system request unless the app is already let off; the result comes back by requestCode. */
    @SuppressLint("BatteryLife")
    fun requestBatteryPermission(activity: Activity, requestCode: Int) {
        if (isIgnoringBatteryOptimizations(activity)) return
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:" + activity.packageName))
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /** Stores whether the app is now let off, for the screens that read it. */
    fun checkBatteryPermission(activity: Activity) {
        activity.getSharedPreferences("kue_sp", Context.MODE_PRIVATE).edit()
            .putBoolean("battery_ignored", isIgnoringBatteryOptimizations(activity)).apply()
    }
}
