/*
 * Collects credentials plus app, device and user identifiers into an OnlineParams request and
 * starts OnlineMonitor with it. setCredentials stores appKey, channelCode and secretKey and then
 * calls initialize(). uploadDeviceInfo reads those fields together with InformationCenter and
 * CoreSdk values, so the fields must be set first to avoid null credentials. DeviceIdSupplier is
 * passed to the monitor as its device id source. hasSimCard and notifyStatus are standalone
 * helpers that never throw.
 */
package com.bravavik.android.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import com.android.sdk.ent.infomation.InformationCenter
import com.bravavik.android.base.BaseModule
import com.bravavik.android.core.CoreSdk
import com.bravavik.android.devicecache.DeviceCache
import com.bravavik.android.identity.DeviceIdentity
import com.bravavik.android.online.DeviceIdProvider
import com.bravavik.android.online.OnlineMonitor
import com.bravavik.android.online.OnlineParams
import com.bravavik.android.online.PermissionUtils
import com.bravavik.android.tracking.FeatureFlags
import com.bravavik.android.util.AppConfig
import com.bravavik.android.util.Logger

object DeviceReporter :BaseModule(){

    const val CODE_A = 100
    const val CODE_B = 200
    const val CODE_C = 300
    const val CODE_D = 400

    /**
     * appKey, channelCode and secretKey stay null until setCredentials runs, and uploadDeviceInfo
     * passes them unchanged.
     */
    @JvmField
    var appKey: String? = null
    @JvmField
    var channelCode: String? = null
    @JvmField
    var secretKey: String? = null

    override fun getPriority(): Int = 3

    override fun isReportEnabled(): Boolean = FeatureFlags.getFeatureE()


    override fun uploadDeviceInfo() {
        val info = InformationCenter
        Logger.log("Device devices appId:${info.getAppId()}")
        // Builder arguments in order are appKey, the DEFAULT_QID config value, channelCode,
        // secretKey, app id, device id, user id and the device-id flag. Device id and user id
        // become null when CoreSdk.getUserInfo() returns null.
        val request = OnlineParams.Builder(
            appKey,
            AppConfig.getString("DEFAULT_QID"),
            channelCode,
            secretKey,
            info.getAppId(),
            CoreSdk.getUserInfo()?.getDeviceId(),
            CoreSdk.getUserInfo()?.getUserId(),
            info.isDeviceIdEnabled()
        ).build()
        OnlineMonitor.start(getContext(), request, DeviceIdSupplier())
    }

    fun getBatteryLevel(): Float = DeviceCache.getDetectValue(getContext())
    fun getCodeA(): Int = CODE_A
    fun getCodeB(): Int = CODE_B
    fun getCodeC(): Int = CODE_C
    fun getCodeD(): Int = CODE_D

    /**
     * sim 卡缺失或状态未知时返回 false
     */
    @SuppressLint("MissingPermission")
    fun hasSimCard(): Boolean {
        return try {
            // Without the phone-state flag or READ_PHONE_STATE, the telephony service is never
            // queried and the answer is true. False therefore needs both checks to pass and a
            // state of ABSENT or UNKNOWN.
            if (InformationCenter.isPhoneStateEnabled() && PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                val tm = getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                when (tm.simState) {
                    TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_UNKNOWN -> false
                    else -> true
                }
            } else {
                true
            }

        } catch (e: Throwable) {
            // Any throwable, including a failed cast or a SecurityException, also yields true.
            e.printStackTrace()
            true
        }
    }
    fun notifyStatus(status: Int) {
        try {
            // Every failure from updateStatus is swallowed without logging.
            OnlineMonitor.updateStatus(status)
        } catch (e: Throwable) {
        }
    }

    fun setCredentials(appKey: String, channelCode: String, secretKey: String) {
        this.appKey = appKey
        this.channelCode = channelCode
        this.secretKey = secretKey
        // The fields are assigned before initialize() so they are already set when it runs.
        initialize()
    }

    class DeviceIdSupplier : DeviceIdProvider {
        override fun getDeviceId(): String {
            // When the flag is off the result is an empty string, never null.
            return if (InformationCenter.isDeviceIdEnabled()) {
                DeviceIdentity.getDeviceId()
            } else {
                ""
            }
        }
    }



}
