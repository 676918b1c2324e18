package com.android.sdk.ent.utils.push.huawei

/** Huawei push: the last token registered with HMS. */
object HuaweiPushService {
    /**
     * Null until a token is set; JvmStatic gives Java a static getter and setter.
     */
    @JvmStatic
    var lastToken: String? = null
}
