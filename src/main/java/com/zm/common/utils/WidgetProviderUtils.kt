package com.zm.common.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build

/**
 * The app's home-screen widgets: whether one is placed, and asking the launcher to place one.
 */
object WidgetProviderUtils {
    private fun providers(context: Context) = AppWidgetManager.getInstance(context)?.installedProviders
        ?.filter { it.provider.packageName == context.packageName }.orEmpty()

    fun checkHasWidgetProvider(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context) ?: return false
        return providers(context).any { manager.getAppWidgetIds(it.provider).isNotEmpty() }
    }

    // False when the launcher cannot pin widgets or the app has none.
    fun setWidgetToHome(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context) ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !manager.isRequestPinAppWidgetSupported) {
            return false
        }
        val provider = providers(context).firstOrNull() ?: return false
        return manager.requestPinAppWidget(provider.provider, null, null)
    }
}
