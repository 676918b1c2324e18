package com.zm.module.task.component.helper

import com.bravavik.android.sound.RingUtils
import com.zm.module.task.component.view.ZmX5WebView

/**
 * Plays the gold coin sound.
 */
object X5PlayGoldSoundHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Ignores data and never answers the callback.
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        RingUtils.playGetGoldSound()
    }
}
