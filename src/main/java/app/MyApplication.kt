package app

import ad.AdViewFactory
import android.content.Context
import com.bravavik.android.sdk.AdConfig
import com.zm.common.BaseApplication
import com.zm.common.router.KueRouter

/**
 * The app's Application: sets up the shared handles and the router.
 */
class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        KueRouter.init(this)
        AdViewFactory.init(this, AdConfig(emptyMap(), false))
    }

    companion object {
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

        @JvmStatic
        fun getContext(): Context = app
    }
}
