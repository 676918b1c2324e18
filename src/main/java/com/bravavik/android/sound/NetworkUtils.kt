package com.bravavik.android.sound

import android.content.Context
import android.net.ConnectivityManager
import com.zm.common.router.KueRouter

/**
 * Whether the device has a connected network.
 */
object NetworkUtils {
    /**
     * Returns the object itself, for callers written against an instance.
     */
    val instance get() = this

    /**
     * False when the router has no context yet.
     */
    fun isNetworkAvailable(): Boolean = KueRouter.context?.let { isNetworkAvailable(it) } == true

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
