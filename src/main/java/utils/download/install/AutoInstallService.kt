package utils.download.install

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Taps the package installer's install and done buttons for the apks the pages download.
 */
class AutoInstallService : AccessibilityService() {
    private val buttons = listOf("安装", "继续安装", "完成", "Install", "Done")

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val root = rootInActiveWindow ?: return
        if (root.packageName?.contains("packageinstaller") != true) {
            return
        }
        for (text in buttons) {
            root.findAccessibilityNodeInfosByText(text)
                .firstOrNull { it.isClickable && it.isEnabled }
                ?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
        }
    }

    override fun onInterrupt() {
    }
}
