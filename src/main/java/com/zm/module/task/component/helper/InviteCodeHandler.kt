/*
 * Acts as a bridge handler the page calls to submit the stored invite code. If
 * Constants.INVITE_CODE is non-empty it submits through GameViewModel; otherwise it toasts that
 * the code is empty. It answers "1" in both cases.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.viewmodel.GameViewModel
import configs.Constants
import wendu.webviewjavascriptbridge.WVJBWebView

/**
 * 输入邀请码
 */
class InviteCodeHandler(private val viewModel: Lazy<GameViewModel>) : WVJBWebView.WVJBHandler<Any, Any> {
    override fun handler(data: Any?, wvjbResponseCallback: WVJBWebView.WVJBResponseCallback<Any>) {
        // With no context, the callback is never answered.
        if (KueRouter.context!=null) {
            if (Constants.INVITE_CODE.isNotEmpty()) {
                // Reading viewModel.value creates the view model on first use.
                viewModel.value.submitInviteCode()
                wvjbResponseCallback.onResult("1")
            }else {
                ToastUtils.toast("用户邀请码为空")
                wvjbResponseCallback.onResult("1")
            }
        }
    }

}
