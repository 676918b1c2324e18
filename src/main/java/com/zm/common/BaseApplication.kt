package com.zm.common

import com.android.sdk.ent.component.LBaseApplication

/**
 * Holds the running Application for the modules; the app's Application extends it.
 */
open class BaseApplication : LBaseApplication() {

    override fun onCreate() {
        // app is set before super.onCreate and Kue.init, so code they run can already read it.
        app = this
        super.onCreate()
        Kue.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var app: BaseApplication
            private set
    }
}
