package com.bravavik.android.battery

import android.app.Activity
import android.content.Context
import android.os.SystemClock

import com.android.sdk.ent.component.LBaseApplication
import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.ent.utils.LauncherSP
import com.magic.kd.BHPro
import com.magic.others.BatteryUtils
import com.bravavik.android.base.BaseModule
import com.bravavik.android.core.CoreSdk
import com.bravavik.android.dialog.PermissionDialog
import com.bravavik.android.log.Logger
import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.tracking.FeatureFlags

/*
 * Module for the BH native SDK (module id 8). Also handles the request to
 * ignore battery optimizations and reports its result.
 */
class DeviceHolder : BaseModule() {

    /**
     * Initialises the BH native SDK.
     */
    override fun initialize() {
        Logger.log("KlPro init canBHPro:" + InformationCenter.canBH())
        BHPro.init(getAppContext())
        EventTracker.reportBInit()
    }

    override fun onResumed() {
        super.onResumed()
        refreshState()
    }

    /*
     * Pushes the current BH permission to the native SDK whenever it changes.
     */
    override fun updateConfig() {
        if (!isModuleEnabled()) return
        val canBH = InformationCenter.canBH()
        Logger.log("KlPro updateConfig canBH:$canBH")
        // lastEnableState starts at -1, so the first call always pushes the state. After that, the
        // SDK and the report are touched only when the value flips.
        val currentState = if (canBH) 1 else 0
        if (currentState != lastEnableState) {
            BHPro.setEnable(canBH)
            EventTracker.reportBStateChange(canBH)
            lastEnableState = currentState
        }
    }

    /**
     * Whether the battery permission flow may run.
     */
    override val isPermissionEnabled: Boolean
        get() = FeatureFlags.featureC

    override fun getModuleId(): Int = 8

    fun getBatteryOptimizationStatus(): String {
        // Any failure is reported as "-1" instead of being thrown, so callers always get a string.
        return try {
            BatteryUtils.isIgnoringBatteryOptimizations(LBaseApplication.instance.appContext).toString()
        } catch (throwable: Throwable) {
            "-1"
        }
    }

    fun checkBatteryOptimization(context: Context): Int {
        val isIgnoringBatteryOptimizations = BatteryUtils.isIgnoringBatteryOptimizations(context)
        EventTracker.sendRecord("boau", "cs", isIgnoringBatteryOptimizations.toString())
        // 1 is treated as already ignoring optimizations, both by reportPermissionResult and by
        // requestBatteryPermission.
        return isIgnoringBatteryOptimizations
    }


    fun reportPermissionResult(activity: Activity) {
        if (!isPermissionEnabled) return
        // This closes the explanation dialog that requestBatteryPermission may have left open,
        // before the outcome is recorded.
        PermissionDialog.instance.currentDialog()?.dismiss()

        if (checkBatteryOptimization(activity) == 1) {
            EventTracker.sendRecord("boau", "agr")
        } else {
            EventTracker.sendRecord("boau", "ref")
        }
    }


    fun requestBatteryPermission(activity: Activity,requestCode: Int, messageTitle: String?, messageContent: String?) {
        if (!isPermissionEnabled) return
        // 距上次设置权限时间过短则不调用
        val now = SystemClock.elapsedRealtime()
        // Throttle window: 300000 ms (5 minutes) when logged in, 7200000 ms (2 hours) otherwise.
        // Times come from elapsedRealtime, so they count from boot; a stored time later than now
        // was saved before a reboot and does not hold the request back.
        val minInterval = if (CoreSdk.isLogin()) 1000 * 60 * 5L else 1000 * 60 * 60 * 2L
        if (now - LauncherSP.getLastBatteryRequestTime() in 0 until minInterval) {
            Logger.log("电量优化距离上次设置权限时间不超过2小时，不调用")
            return
        } else {
            // The timestamp is saved before the status check, so a call that finds the permission
            // already granted still starts a new window.
            LauncherSP.setLastBatteryRequestTime(SystemClock.elapsedRealtime())
        }


        if (checkBatteryOptimization(activity) != 1) {
            val permissionDialog = PermissionDialog.instance
            permissionDialog.show(activity)
            // A null title or content falls back to the default text. If the dialog has no view,
            // no text is set.
            if (messageTitle == null){
                permissionDialog.titleView()?.text = "设备权限使用说明"
            }else{
                permissionDialog.titleView()?.text = messageTitle
            }
            if (messageContent == null){
                permissionDialog.messageView()?.text = "为了提升步数计数的及时和准确定，提升用户体验，需要您授权。"
            }else{
                permissionDialog.messageView()?.text = messageContent
            }
            EventTracker.sendRecord("boau", "ca")
            // The outcome is returned to the activity under requestCode.
            BatteryUtils.ignoringBatteryOptimizationsForResult(activity, requestCode)
        }
    }

    companion object {
        /**
         * -1 never equals 0 or 1, so it forces the first update to be sent.
         */
        var lastEnableState = -1 // -1 unknown, 0 disabled, 1 enabled

        @JvmStatic
        val instance: DeviceHolder = DeviceHolder()
    }
}
