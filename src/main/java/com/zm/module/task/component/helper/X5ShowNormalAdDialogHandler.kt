package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback
import com.zm.module.task.viewmodel.GameViewModel

/**
 * 普通广告弹框
 */
class X5ShowNormalAdDialogHandler(private val fragment: Fragment,
                        private val viewModel: Lazy<GameViewModel>,
                        private val webview: ZmX5WebView) : WVJBHandler<Any, Any> {
    /**
     * The dialog's result reaches the page through the callBack and closeCallBack handlers named
     * in data, not through this callback.
     */
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        try {
            // viewModel is Lazy, so the GameViewModel is first created here. The callback is also
            // handed to the dialog, yet "1" is still replied here.
            ZmX5WebViewHelper.showNormalAdDialog(fragment,data.toString(),viewModel.value,callback,webview)
            callback?.onResult("1")
        }catch (e:Throwable){
            // Invalid JSON in data throws from the helper and replies "0".
            callback?.onResult("0")
        }
    }
}
