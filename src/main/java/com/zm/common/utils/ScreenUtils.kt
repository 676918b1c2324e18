package com.zm.common.utils

import android.content.res.Resources

/** Screen size and dp conversion from the display metrics. */
class ScreenUtils {
    companion object {
        /**
         * Read on every call, so a rotation is reflected.
         */
        private val metrics get() = Resources.getSystem().displayMetrics

        @JvmStatic
        fun dpToPx(dp: Float): Float = dp * metrics.density

        /**
         * Adding 0.5 rounds positive values to nearest: 3 dp at 2.75 is 8.25, giving 8.
         */
        @JvmStatic
        fun dpToPxInt(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

        @JvmStatic
        fun getScreenWidth(): Int = metrics.widthPixels

        @JvmStatic
        fun getScreenHeight(): Int = metrics.heightPixels

        val screenWidth: Int @JvmName("screenWidthPx") get() = getScreenWidth()

        val screenHeight: Int @JvmName("screenHeightPx") get() = getScreenHeight()
    }
}
