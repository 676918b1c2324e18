package com.zm.module.task.component.helper

object WVJBWebViewHelperShowGameAdDialog1 : () -> Unit {
    override fun invoke() {
        with(WVJBWebViewHelper) {
            gameAdDialog.playVideo()
        }
    }
}
