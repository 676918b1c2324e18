package com.zm.module.task.component.helper

object ShowGameAdDialog1 : () -> Unit {
    override fun invoke() {
        ZmX5WebViewHelper.gameAdDialog.playVideo()
    }
}
