package com.zm.module.task.component.helper

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bravavik.android.install.AutoInstallHelper
import com.zm.common.router.KueRouter
import com.zm.module.task.component.view.ZmX5WebView
import component.AccessibilityDialog
import org.json.JSONObject
import utils.download.install.AutoInstallService

/**
 * Asks the user to enable the auto install accessibility service and reports when it is running.
 */
class X5OpenAutoDownloadHandler(val fragment: Fragment, val webview: ZmX5WebView) : ZmX5WebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>) {
        val context = KueRouter.context
        if (context != null) {
            // Parsing and the id lookup are outside any try. A failure throws, and the callback
            // gets no reply.
            val json = JSONObject(data.toString())
            val taskId = json.getString("id")

            val autoInstallServiceIsOpen = AutoInstallHelper.isServiceRunning(AutoInstallService::class.java, context)
            if (!autoInstallServiceIsOpen) {
                val dialog = AccessibilityDialog.instance.create()
                dialog.setTaskId(taskId)
                dialog.setConfirmListener(object : AccessibilityDialog.ConfirmListener {
                    override fun onConfirm() {
                        AutoInstallHelper.openAccessibility(context)
                    }
                })
                // If the fragment has no manager, the dialog is not shown, yet the resume observer
                // below is still added.
                fragment.fragmentManager?.let { dialog.show(it, "accessibilityDialog") }
                // Check again when the user returns from the accessibility settings
                fragment.lifecycle.addObserver(object : LifecycleObserver {
                    // Each call made while the service is off adds another observer, each holding
                    // its own taskId.
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume(source: LifecycleOwner?) {
                        val autoInstallServiceIsOpen = AutoInstallHelper.isServiceRunning(AutoInstallService::class.java, context)
                        // An empty taskId keeps the observer registered, so success is never
                        // reported for it.
                        if (autoInstallServiceIsOpen && !TextUtils.isEmpty(taskId)) {
                            webview.callHandler("openAutoDownloadSuccess", taskId)
                            // The observer is removed after the first success, so each observer
                            // reports once.
                            fragment.lifecycle.removeObserver(this)
                        }
                    }
                })
            } else {
                webview.callHandler("openAutoDownloadSuccess", taskId)
            }
            // "1" means the request was handled, not that the service runs. Success comes through
            // openAutoDownloadSuccess.
            callback.onResult("1")
        } else {
            callback.onResult("0")
        }

    }
}
