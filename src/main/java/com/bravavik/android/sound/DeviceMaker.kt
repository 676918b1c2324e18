package com.bravavik.android.sound

import android.os.Build

/** The phone's maker, which picks the push service to register with. */
object DeviceMaker {
    /**
     * Build.MANUFACTURER is compared without regard to case.
     */
    private fun maker(vararg names: String) = names.any { Build.MANUFACTURER.equals(it, true) }

    /** OPPO family (ColorOS push). */
    fun isOppo() = maker("OPPO", "realme", "OnePlus")

    /** vivo push. */
    fun isVivo() = maker("vivo")

    /** Huawei push (HMS). */
    fun isHuawei() = HuaweiPushChecker.isHuaweiPushSupported()

    /** Xiaomi push. */
    fun isXiaomi() = maker("Xiaomi", "Redmi")
}
