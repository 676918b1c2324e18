@file:JvmName("DeviceExtKt")
package com.zm.common.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to px with the display's density. */
object DeviceExt {
    /**
     * Rounds to nearest: 3 dp at density 2.75 is 8.25, giving 8 px.
     */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

val Int.dp2px: Int
    @JvmName("intDp2px") get() = DeviceExt.dp2px(this)

fun getDp2px(dp: Int): Int = DeviceExt.dp2px(dp)
