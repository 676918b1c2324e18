/*
 * Bridge handler for the page-show message; it ignores the data and never answers.
 */
package com.zm.module.task.component.helper

import wendu.webviewjavascriptbridge.WVJBWebView

object PageShowHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {

    }
}
