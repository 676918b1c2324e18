/*
 * ValueCallback for Boolean results that ignores every value it receives, including null.
 */
package com.zm.module.task.component.helper

import android.webkit.ValueCallback

object NoOpValueCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(aBoolean: Boolean?) {

    }

}
