package com.bravavik.android.core

import com.bravavik.android.util.AppConfig
import configs.Constants
import configs.baseUrl

/** The SDK's settings: its hosts are the app's server. */
object CoreSdk {
    class DomainConfig {
        fun getPushHost(): String = baseUrl()
    }

    class Config {
        fun getReportHost(): String = baseUrl()
        /**
         * Always true.
         */
        fun isPostRequest(): Boolean = true
        /**
         * Never null, despite the nullable type.
         */
        fun getDomainConfig(): DomainConfig? = DomainConfig()
    }

    class SwitchConfig(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }

    @JvmStatic
    fun getAppId(): String = AppConfig.getValue("ZM_APP_ID")

    @JvmStatic
    fun getConfig(): Config = Config()

    /**
     * The switch is off in the review state.
     */
    @JvmStatic
    fun getSwitchConfig(): SwitchConfig? = SwitchConfig(!Constants.DYNC_REVIEW_STATE)

    /**
     * A tourist with a uid still counts as logged out.
     */
    @JvmStatic
    fun isLogin(): Boolean = Constants.UID.isNotEmpty() && !Constants.IS_TOURIST
}
