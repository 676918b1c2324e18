package com.zm.module.task.component.helper

object ShowJumpAdDialog1 : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.jumpDialog.playVideo()
    }
}
