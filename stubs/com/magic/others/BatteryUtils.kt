// Stand-in for the battery helper SDK: reads the system's battery-optimisation exemption and opens the system request for it.
package com.magic.others

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

object BatteryUtils {

    /** 1 when the app is exempt from battery optimisation, else 0. */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Int {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return if (pm.isIgnoringBatteryOptimizations(context.packageName)) 1 else 0
    }

    @SuppressLint("BatteryLife")
    @JvmStatic
    fun ignoringBatteryOptimizationsForResult(activity: Activity, requestCode: Int) {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:" + activity.packageName))
        activity.startActivityForResult(intent, requestCode)
    }
}
