package com.zm.lib_ad

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zm.common.BaseApplication
import com.zm.common.Kue

class AdConfigs {
    companion object {
        private var showAd = true

        /**
         * 是否是广告曝光
         */
        val isShowAd: Boolean
            get() {
                // Re-reads the stored flag on every read, so a value written through setShowAd or
                // elsewhere is seen; defaults to true when no value was ever saved.
                showAd = Kue.kue.sp.getBoolean("show_ad_and_syh", true)
                return showAd
            }

        fun setShowAd(value: Boolean) {
            Kue.kue.sp.edit {
                putBoolean("show_ad_and_syh", value)
            }
            showAd = value
        }

        /**
         * One SharedPreferences file shared by every Kue instance, created on first use, which
         * requires BaseApplication.app to be set by then.
         */
        val Kue.sp: SharedPreferences by lazy { BaseApplication.app.getSharedPreferences("GLOBAL_SP", Context.MODE_PRIVATE) }
    }
}
