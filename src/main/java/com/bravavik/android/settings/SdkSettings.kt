package com.bravavik.android.settings

import com.zm.common.Kue
import configs.getSp

/** The SDK's settings kept in the app's preferences. */
object SdkSettings {
    object PrivacyState {
        /**
         * False until "privacy_accepted" has been stored as true.
         */
        fun isAccepted(): Boolean = getSp(Kue.kue).getBoolean("privacy_accepted", false)
    }
}
