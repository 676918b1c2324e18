package com.android.sdk.ent.utils

import android.content.Context
import android.content.SharedPreferences
import com.android.sdk.ent.component.LBaseApplication

/** The SDK's stored values. */
object LauncherSP {
    /**
     * A getter, so each access asks the context again; LBaseApplication must have been created
     * first.
     */
    private val sp: SharedPreferences
        get() = LBaseApplication.getContext().getSharedPreferences("launcher_sp", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBlackList(): String? = sp.getString("black_list", null)

    @JvmStatic
    fun setBlackList(value: String) = sp.edit().putString("black_list", value).apply()

    /**
     * Zero when never saved.
     */
    @JvmStatic
    fun getBlackListUpdateTime(): Long = sp.getLong("black_list_time", 0)

    /**
     * Wall-clock time, so changing the device clock moves it; apply writes in the background.
     */
    @JvmStatic
    fun saveBlackListUpdateTime() = sp.edit().putLong("black_list_time", System.currentTimeMillis()).apply()

    @JvmStatic
    fun getLastBatteryRequestTime(): Long = sp.getLong("battery_request_time", 0)

    @JvmStatic
    fun setLastBatteryRequestTime(time: Long) = sp.edit().putLong("battery_request_time", time).apply()
}
