/*
 * A module object that configures the Facebook SDK: its data-collection check defers to a feature
 * flag, and initFacebook mirrors the app's debug mode and enables automatic event logging and
 * advertiser ID collection.
 */
package com.bravavik.android.facebook

import com.android.sdk.ent.infomation.InformationCenter
import com.facebook.FacebookSdk
import com.bravavik.android.module.BaseModule
import com.bravavik.android.tracking.FeatureFlags

object FacebookSdkInit : BaseModule() {
    override fun getModuleId(): Int = 106

    override fun isDataCollectionAllowed(): Boolean = FeatureFlags.isFacebookEnabled()

    override fun initFacebook() {
        FacebookSdk.setIsDebugEnabled(InformationCenter.instance.isDebugMode())
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }
}
