/*
 * On a sign-in double click, plays doubleDialog's video for the given type, then logs a
 * user_action tracking event and sends a report.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.report.BigDataReporter
import com.bravavik.android.tracking.EventTracker

internal class SignInDoubleClickAction(
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.doubleDialog.playVideo(type)
        EventTracker.track(
            "user_action",
            listOf("null", "zz_sign_pop_double_click", "null", "null")
        )
        BigDataReporter.reportZzP("pd_c")
    }
}
