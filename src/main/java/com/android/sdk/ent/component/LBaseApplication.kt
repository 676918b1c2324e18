package com.android.sdk.ent.component

import android.app.Application
import android.content.Context

/**
 * The SDK's view of the running Application; the app's Application extends it.
 */
open class LBaseApplication : Application() {

    override fun onCreate() {
        // Set before super.onCreate so anything started from there can already use the getters.
        application = this
        super.onCreate()
    }

    companion object {
        /**
         * Any getter used before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var application: Application

        @JvmStatic
        fun getApplication(): Application = application

        @JvmStatic
        fun getContext(): Context = application.applicationContext ?: application

        val instance get() = this

        val appContext: Context get() = getContext()
    }
}
