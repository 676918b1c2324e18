/*
 * Starts the video of the shared normal ad dialog when invoked.
 */
package com.zm.module.task.component.helper

internal object NormalAdDismissAction : () -> Unit {
    override fun invoke() {
        WVJBWebViewHelper.normalAdDialog.playVideo()
    }
}
