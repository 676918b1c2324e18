package com.android.sdk.ent.infomation

import com.bravavik.android.util.AppConfig
import com.bravavik.android.settings.SdkSettings
import configs.Constants

/** What the SDK knows of the install and its user. */
object InformationCenter {
    /**
     * UID and UDI are read from Constants on each call, not cached here.
     */
    @JvmStatic
    fun getUid(): String = Constants.UID

    @JvmStatic
    fun getUdi(): String = Constants.UDI

    /** A build for outside China (build setting IS_ABROAD). */
    @JvmStatic
    fun isAbroad(): Boolean = AppConfig.getValue("IS_ABROAD") == "true"

    /** The user accepted the privacy terms, so the SDK may collect. */
    @JvmStatic
    fun isEnabled(): Boolean = SdkSettings.PrivacyState.isAccepted()

    /** The BH SDK runs only outside the review state. */
    @JvmStatic
    fun canBH(): Boolean = !Constants.DYNC_REVIEW_STATE
}
