/*
 * Click action that starts the video ad of the game ad dialog held by WVJBWebViewHelper.
 */
package com.zm.module.task.component.helper

object GameAdClickAction : () -> Unit {
    override fun invoke() {
        with(WVJBWebViewHelper) {
            gameAdDialog.playVideo()
        }
    }
}
