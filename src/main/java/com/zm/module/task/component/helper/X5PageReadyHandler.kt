package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView

/**
 * Handler that does nothing.
 */
object X5PageReadyHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Registered for pageReady; ignores data and never answers the callback.
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
    }
}
