/*
 * Defines four float state constants: idle is 0, active is 1, and failed and error use the
 * negative values -1 and -2.
 */
package com.bravavik.android.state

class RefreshState {
    companion object {
        const val STATE_IDLE = 0.0f
        const val STATE_ACTIVE = 1.0f
        const val STATE_FAILED = -1.0f
        const val STATE_ERROR = -2.0f
    }
}
