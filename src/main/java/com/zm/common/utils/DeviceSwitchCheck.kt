package com.zm.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** Device state checks. */
object DeviceSwitchCheck {
    fun isCharging(context: Context?): Boolean {
        // A null receiver reads the sticky battery broadcast without registering anything. A null
        // context counts as not charging.
        val intent = context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery still on power counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
