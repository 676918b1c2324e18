package com.bravavik.android.install

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.accessibility.AccessibilityManager

/**
 * The auto-install accessibility service: whether it runs, and the settings page that turns it on.
 */
object AutoInstallHelper {
    /**
     * True when the service is enabled in the accessibility settings, which the system reports
     * whatever its feedback type; the match is by class name alone.
     */
    fun isServiceRunning(service: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
            .any { it.resolveInfo?.serviceInfo?.name == service.name }
    }

    /**
     * NEW_TASK lets a non-activity context, such as the application, start the settings page.
     */
    fun openAccessibility(context: Context) {
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
