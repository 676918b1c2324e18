package com.zm.common

import android.content.Context

/**
 * The app-wide handle on the application context, set up once by the Application.
 */
class Kue private constructor(val context: Context) {

    companion object {
        @JvmStatic
        lateinit var kue: Kue
            private set

        @JvmStatic
        fun init(context: Context): Kue {
            // The application context is kept, so no activity is held. The given context is the
            // fallback when it returns none.
            kue = Kue(context.applicationContext ?: context)
            return kue
        }
    }
}
