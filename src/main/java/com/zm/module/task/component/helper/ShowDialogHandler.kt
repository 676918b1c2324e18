/*
 * Logs the raw payload and hands it, as a string, to WVJBWebViewHelper.showDialog with the
 * fragment, callback and web view.
 */
package com.zm.module.task.component.helper

import android.util.Log

import androidx.fragment.app.Fragment

import wendu.webviewjavascriptbridge.WVJBWebView

class ShowDialogHandler(val fragment: Fragment, val webview: WVJBWebView): WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(t: Any?, resultCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        Log.d("H5115Tag","showDialog t=$t")
        // The callback is required here; a null callback throws because of !!.
        WVJBWebViewHelper.showDialog(fragment, t.toString(), resultCallback!!, webview)
    }
}
