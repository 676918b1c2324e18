/*
 * Plays the video of the shared jump dialog held by WVJBWebViewHelper when invoked.
 */
package com.zm.module.task.component.helper

internal object JumpAdClickAction : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.jumpDialog.playVideo()
    }
}
