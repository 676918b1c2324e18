// Stand-in for Xiaomi's push client (registerPush as i.R): keeps the registration id it hands out.
package com.bravavik.android.bb

import android.content.Context
import java.util.UUID

object i {
    var regId: String? = null
        private set

    @JvmStatic
    fun R(context: Context, appId: String, appKey: String) {
        if (regId == null) regId = UUID.randomUUID().toString()
    }
}
