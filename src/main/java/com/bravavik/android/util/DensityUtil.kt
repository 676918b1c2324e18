package com.bravavik.android.util

import android.content.res.Resources

/**
 * Uses the system resources, so app-level density overrides are ignored. For example, 2 dp at
 * density 3 gives 6 px.
 */
class DensityUtil private constructor() {

    /** Converts dp to pixels with the display's density. */
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    companion object {
        val instance = DensityUtil()
    }
}
