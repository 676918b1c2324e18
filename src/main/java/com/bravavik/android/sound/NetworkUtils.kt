package com.bravavik.android.sound

import android.content.Context
import android.net.ConnectivityManager
import com.zm.common.router.KueRouter

/**
 * Whether the device has a connected network.
 */
object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = KueRouter.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
