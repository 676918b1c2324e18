package com.zm.module.task.component.helper

import androidx.fragment.app.Fragment
import com.zm.module.task.component.view.ZmX5WebView.WVJBHandler
import com.zm.module.task.component.view.ZmX5WebView.WVJBResponseCallback

/**
 * 新手福利弹窗
 */
class X5ShowNewCommerDialogHandler(private val fragment: Fragment) : WVJBHandler<Any, Any> {
    override fun handler(data: Any?, callback: WVJBResponseCallback<Any>?) {
        // Replies "1" once the dialog call returns and "0" if anything is thrown.
        try {
            // A null data is passed on as the string "null". The dialog's outcome is never
            // reported back.
            ZmX5WebViewHelper.showNewCommerDialog(fragment,data.toString())
            callback?.onResult("1")
        }catch (e:Throwable){
            callback?.onResult("0")
        }
    }
}
