package com.zm.common.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build

/** The app's home-screen widget: whether the app has one, and asking the launcher to pin it. */
object WidgetProviderUtils {
    fun checkHasWidgetProvider(context: Context?): Boolean {
        context ?: return false
        // True when any installed widget provider belongs to this app's package.
        return AppWidgetManager.getInstance(context)?.installedProviders
            ?.any { it.provider.packageName == context.packageName } == true
    }

    fun setWidgetToHome(context: Context?): Boolean {
        context ?: return false
        // Pinning needs API 26, so older systems get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val manager = AppWidgetManager.getInstance(context) ?: return false
        val provider = manager.installedProviders.firstOrNull { it.provider.packageName == context.packageName }
            ?: return false
        // Asks for the first provider of this package. True means the launcher took the request,
        // not that the user placed the widget.
        return manager.isRequestPinAppWidgetSupported && manager.requestPinAppWidget(provider.provider, null, null)
    }
}
