package com.zm.module.task.component.helper

import android.webkit.ValueCallback

object WVJBWebViewHelperRegisterHandler6 : ValueCallback<Boolean> {
    override fun onReceiveValue(aBoolean: Boolean?) {

    }

}
