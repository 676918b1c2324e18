package com.zm.module.task.component.helper

import com.bravavik.android.wh.a_2

object RequestPermissionErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        a_2.q("Permissions").e("requestPermission onError")
    }
}
