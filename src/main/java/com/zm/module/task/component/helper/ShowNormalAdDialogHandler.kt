/*
 * Passes the raw payload, the view model, the callback and the webview to
 * WVJBWebViewHelper.showNormalAdDialog, then replies "1" unless that call throws.
 */
package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowNormalAdDialogHandler(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any, callback: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            // viewModel.value resolves the Lazy here, so the view model is created on the first
            // call to this handler at the latest.
            WVJBWebViewHelper.showNormalAdDialog(fragment, data.toString(),
            viewModel.value, callback, webview)
            callback.onResult("1")
        } catch (t: Throwable) {
            callback.onResult("0")
        }
    }
}
