/*
 * Handles closing a normal ad: it passes the result to the page through closeCallBack, dismisses
 * the shared normal ad dialog if it is attached, and tracks a close event tagged with activityId
 * and the type. Types outside 3 to 6 send no event.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import wendu.webviewjavascriptbridge.WVJBWebView

internal class NormalAdCloseAction(
    private val webview: WVJBWebView,
    private val closeCallBack: String,
    private val type: Int,
    private val activityId: String
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        webview.callHandler(closeCallBack, result)
        // The isAdded check skips dismissing a dialog that is not attached, and
        // dismissAllowingStateLoss still works after the host's state has been saved.
        if (WVJBWebViewHelper.normalAdDialog.isAdded) {
            WVJBWebViewHelper.normalAdDialog.dismissAllowingStateLoss()
        }
        when (type) {
            3 -> EventTracker.track(
                "user_action",
                listOf("null", "${activityId}_close_3", "null", "null")
            )

            4 -> EventTracker.track(
                "user_action",
                listOf("null", "${activityId}_close_4", "null", "null")
            )

            5 -> EventTracker.track(
                "user_action",
                listOf("null", "${activityId}_close_5", "null", "null")
            )

            6 -> EventTracker.track(
                "user_action",
                listOf("null", "${activityId}_close_6", "null", "null")
            )
        }
    }
}
