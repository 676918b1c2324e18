/*
 * Defines a contract for read-only device identity strings and two boolean flags.
 * onPositionChanged and onSizeChanged default to no-ops, so setAlpha is the only function an
 * implementer must write.
 */
package com.bravavik.android.state

interface DeviceIdProvider {
    val deviceId: String

    val brand: String

    val model: String

    val serial: String

    val OAID: String

    val isSupported: Boolean

    fun onPositionChanged(y: Float, x: Int) {}
    fun onSizeChanged(y: Float, w: Int, h: Int) {}
    fun setAlpha(y: Float)

    val vendor: String

    val isLimited: Boolean
}
