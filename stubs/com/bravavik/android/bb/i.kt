// Stand-in for Xiaomi's push client (registerPush as i.R): there is no Xiaomi push service here, so registering does nothing.
package com.bravavik.android.bb

import android.content.Context

object i {
    @JvmStatic
    fun R(context: Context, appId: String, appKey: String) {
    }
}
