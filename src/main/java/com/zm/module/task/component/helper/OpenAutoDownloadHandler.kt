/*
 * Makes sure the accessibility-based auto-install service is running for a task. It then notifies
 * the page through "openAutoDownloadSuccess" with the task id. If the service is not running, it
 * shows a dialog whose confirm action opens accessibility settings. It also registers a lifecycle
 * observer that reports success on a later resume once the service is up. The immediate reply "1"
 * only means the request was accepted.
 */
package com.zm.module.task.component.helper

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bravavik.android.install.AutoInstallHelper
import com.zm.common.router.KueRouter

import component.AccessibilityDialog

import org.json.JSONObject

import utils.download.install.AutoInstallService

import wendu.webviewjavascriptbridge.WVJBWebView

class OpenAutoDownloadHandler(val fragment: Fragment, val webview: WVJBWebView): WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(t: Any?, resultCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        val context = KueRouter.context
        // With no context the page gets "0" at once.
        context?:return resultCallback!!.onResult("0")

        val json = JSONObject(t.toString())
        // A missing "id" throws JSONException before any dialog or callback.
        val taskId = json.getString("id")
        if (!AutoInstallHelper.isServiceRunning(AutoInstallService::class.java, context)) {
            val accessibilityDialog = AccessibilityDialog.instance.create()
            accessibilityDialog.setTaskId(taskId)
            accessibilityDialog.setConfirmListener(object : AccessibilityDialog.ConfirmListener {
                override fun onConfirm() {
                    AutoInstallHelper.openAccessibility(context)
                }
            })
            // When the fragment has no fragment manager, the dialog is not shown, but the resume
            // observer below is still added.
            fragment.fragmentManager?.let {
                accessibilityDialog.show(it, "accessibilityDialog")
            }

            // The observer checks on each resume and removes itself after the first successful
            // notification, so the page is told at most once per observer.
            fragment.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner?) {
                    if (AutoInstallHelper.isServiceRunning(AutoInstallService::class.java, context) && !TextUtils.isEmpty(taskId)) {
                        webview.callHandler("openAutoDownloadSuccess", taskId)
                        fragment.lifecycle.removeObserver(this)
                    }
                }
            })
        } else {
            // If the service is already running, the page is notified right away.
            webview.callHandler("openAutoDownloadSuccess", taskId)
        }
        
        resultCallback!!.onResult("1")
    }
}
