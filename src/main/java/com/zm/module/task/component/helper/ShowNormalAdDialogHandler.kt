package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.viewmodel.GameViewModel
import wendu.webviewjavascriptbridge.WVJBWebView

class ShowNormalAdDialogHandler(
    private val fragment: Fragment,
    private val viewModel: Lazy<GameViewModel>,
    private val webview: WVJBWebView
) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(p0: Any, p1: WVJBWebView.WVJBResponseCallback<Any>) {
        try {
            WVJBWebViewHelper.showNormalAdDialog(fragment, p0.toString(),
            viewModel.value, p1, webview)
            p1.onResult("1")
        } catch (t: Throwable) {
            p1.onResult("0")
        }
    }
}
