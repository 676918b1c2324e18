package app

import ad.AdViewFactory
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.sdk.ent.platform.keepalive.ls.ForegroundChecker
import com.android.sdk.ent.platform.others.PushSDK
import com.android.sdk.ent.platform.report.Report
import com.bravavik.android.battery.DeviceHolder
import com.bravavik.android.util.LSDKInternalStatus
import com.bravavik.android.sdk.AdConfig
import com.zm.common.BaseApplication
import com.zm.common.router.KueRouter

/**
 * The app's Application: sets up the shared handles and the router.
 */
class MyApplication : BaseApplication() {

    override fun onCreate() {
        // The base class's setup runs before the router, ads and SDK modules start.
        super.onCreate()
        KueRouter.init(this)
        // Ads are set up with an empty config map.
        AdViewFactory.init(this, AdConfig(emptyMap(), false))
        // Watches the whole process's lifecycle, not one activity's, so foreground means any
        // activity of the app.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundChecker())
        // The SDK's modules start in their order; a main-process-only one only in the main process.
        listOf(Report, PushSDK, DeviceHolder.instance).sortedBy { it.getOrder() }
            .filter { !it.isMainProcessOnly() || LSDKInternalStatus.isAppRunningOnMainProcess() }
            .forEach { it.init() }
    }

    companion object {
        /**
         * Volatile so a report marked done on one thread is seen by the others.
         */
        @Volatile
        private var onlineReported = false

        /** True until the online report of this run is sent. */
        @JvmStatic
        fun needOnlineReport(): Boolean = !onlineReported

        @JvmStatic
        fun onOnlineReported() {
            onlineReported = true
        }

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext

        /**
         * Returns the Application itself; getAppContext returns its application context.
         */
        @JvmStatic
        fun getContext(): Context = app
    }
}
