package com.zm.module.task.component.helper

import com.bravavik.android.report.d
import com.bravavik.android.oe.b
import kotlin.collections.listOf

internal class SignInDoubleClickAction(
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        // The video starts before the click is logged, so a throw while playing skips both log
        // calls.
        WVJBWebViewHelper.doubleDialog.playVideo(type)
        b.a.a(
            "user_action",
            listOf("null", "zz_sign_pop_double_click", "null", "null")
        )
        d.a.i("pd_c")
    }
}
