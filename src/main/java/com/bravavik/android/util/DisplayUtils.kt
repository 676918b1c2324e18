package com.bravavik.android.util

import android.content.Context

object DisplayUtils {

    /** Height of the status bar in pixels, 0 when the system does not say. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the resource does not exist.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
