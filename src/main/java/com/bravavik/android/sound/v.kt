package com.bravavik.android.sound

import android.os.Build

/** The phone's maker, which picks the push service to register with. */
object v {
    private fun maker(vararg names: String) = names.any { Build.MANUFACTURER.equals(it, true) }

    /** OPPO family (ColorOS push). */
    fun i() = maker("OPPO", "realme", "OnePlus")

    /** vivo push. */
    fun k() = maker("vivo")

    /** Huawei push (HMS). */
    fun f() = HuaweiPushChecker.isHuaweiPushSupported()

    /** Xiaomi push. */
    fun h() = maker("Xiaomi", "Redmi")
}
