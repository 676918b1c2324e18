/*
 * Handles a click on the normal ad dialog by ad type, logging a user_action event whose second
 * field joins activityId with the type. Types 3 and 5 start the shared dialog's video. Type 6
 * instead calls the page's callBack handler with the type and notifies the view model. Any other
 * type does nothing.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

internal class NormalAdClickAction(
    private val type: Int,
    private val activityId: String,
    private val webview: WVJBWebView,
    private val callBack: String,
    private val viewModel: GameViewModel?
) : () -> Unit {
    override fun invoke() {
        when (type) {
            3, 5 -> {
                WVJBWebViewHelper.normalAdDialog.playVideo()
                if (type == 3) {
                    EventTracker.track(
                        "user_action",
                        listOf("null", "${activityId}_click_3", "null", "null")
                    )
                } else {
                    EventTracker.track(
                        "user_action",
                        listOf("null", "${activityId}_click_5", "null", "null")
                    )
                }
            }

            6 -> {
                webview.callHandler(callBack, type)
                // viewModel is nullable, so when it is absent only the page callback and the
                // tracking event happen.
                viewModel?.onAdClick()
                EventTracker.track(
                    "user_action",
                    listOf("null", "${activityId}_click_6", "null", "null")
                )
            }
        }
    }
}
