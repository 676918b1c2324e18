/*
 * Stateless click handler that starts the video on the shared game ad dialog.
 */
package com.zm.module.task.component.helper

object X5GameAdClickAction : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.gameAdDialog.playVideo()
    }
}
