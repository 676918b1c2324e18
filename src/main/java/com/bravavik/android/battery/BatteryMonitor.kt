package com.bravavik.android.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import receiver.ChargeReceiver

/**
 * Registers a ChargeReceiver for battery level and plug changes.
 */
object BatteryMonitor {
    fun register(context: Context?, listener: ChargeReceiver.ChargeListener): ChargeReceiver? {
        // Registered on the application context so it outlives the caller; a null context
        // registers nothing.
        val app = context?.applicationContext ?: return null
        val receiver = ChargeReceiver(listener)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // ACTION_BATTERY_CHANGED is sticky, so the current level arrives right after registering.
        // The caller must unregister the returned receiver.
        app.registerReceiver(receiver, filter)
        return receiver
    }
}
