/*
 * Stateless click handler that starts the video on the shared jump dialog.
 */
package com.zm.module.task.component.helper

object X5JumpAdClickAction : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.jumpDialog.playVideo()
    }
}
