// Stand-in for the AppsFlyer SDK: keeps the uninstall-tracking push token it is given.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    var uninstallToken: String? = null
        private set

    fun updateServerUninstallToken(context: Context, token: String?) {
        uninstallToken = token
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
