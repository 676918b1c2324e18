package com.zm.common.utils.ui

import android.content.Context
import com.zm.common.router.KueRouter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Remembers the day a once-a-day dialog was last shown.
 */
class ShowRecordManager private constructor() {
    companion object {
        private val manager = ShowRecordManager()

        fun getInstance() = manager
    }

    /**
     * Today as yyyyMMdd in the device's time zone, so the day turns at local midnight.
     */
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /**
     * Null before any activity exists. isTodayShow is then false and updateSetting does nothing.
     */
    private fun prefs() = KueRouter.context?.getSharedPreferences("show_record", Context.MODE_PRIVATE)

    fun isTodayShow(key: String): Boolean = prefs()?.getString(key, null) == today()

    fun updateSetting(key: String) {
        prefs()?.edit()?.putString(key, today())?.apply()
    }
}
