package com.bravavik.android.util

import android.content.pm.PackageManager
import com.android.sdk.ent.component.LBaseApplication

/** The app's build settings, read from the manifest's meta-data; "" when a key is absent. */
object AppConfig {

    @JvmStatic
    fun getValue(key: String): String {
        val context = LBaseApplication.getContext()
        return try {
            // Meta-data values may be numbers or booleans, and toString gives their text. For
            // example, a CHANNEL given as a number still comes back as a string.
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(key)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * Returns "" when the manifest has no CHANNEL entry.
     */
    @JvmStatic
    fun getChannel(): String = getValue("CHANNEL")
}
