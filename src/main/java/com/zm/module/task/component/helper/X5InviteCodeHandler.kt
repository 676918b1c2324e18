/*
 * A bridge handler that, when a router context exists, submits the stored invite code through the
 * lazily created GameViewModel. If the code is empty, it shows a toast instead. Both branches
 * reply "1", and without a context there is no reply.
 */
package com.zm.module.task.component.helper

import com.zm.common.router.KueRouter
import com.zm.common.utils.ToastUtils
import com.zm.module.task.component.view.ZmX5WebView
import com.zm.module.task.viewmodel.GameViewModel
import configs.Constants

class X5InviteCodeHandler(val viewModel: Lazy<GameViewModel>) : ZmX5WebView.WVJBHandler<Any?, Any?> {

    override fun handler(data: Any?, callback: ZmX5WebView.WVJBResponseCallback<Any?>?) {
        if (KueRouter.context != null) {
            if (Constants.INVITE_CODE.isNotEmpty()) {
                viewModel.value.submitInviteCode()
                callback!!.onResult("1")
            } else {
                ToastUtils.toast("用户邀请码为空")
                callback!!.onResult("1")
            }
        }
    }
}
