/*
 * A bridge handler that ignores incoming data and never calls the callback, so the page gets no
 * reply.
 */
package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView

/**
 * 空实现的handler，收到消息后不做任何处理
 */
object EmptyWvjbHandler : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>?) {

    }

}
