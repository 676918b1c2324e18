// Stand-in for the ad package's start settings and listener types.
package com.bravavik.android.sdk

open class AdConfig(private val params: Map<String, Any?>, private val debug: Boolean) {
    fun params(): Map<String, Any?> = params

    fun debug(): Boolean = debug
}

interface AdListener
