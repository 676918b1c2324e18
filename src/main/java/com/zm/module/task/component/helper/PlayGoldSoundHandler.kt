/*
 * Plays the gold-collecting sound through RingUtils whenever the page calls this handler, ignoring
 * the data.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.sound.RingUtils

import wendu.webviewjavascriptbridge.WVJBWebView

object PlayGoldSoundHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        RingUtils.instance.playGetGoldSound()
    }
}
