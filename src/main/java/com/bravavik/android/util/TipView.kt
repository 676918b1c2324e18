package com.bravavik.android.util

/**
 * A tip shown over the game board until it is released.
 */
interface TipView {
    /**
     * Call show first; release ends the tip.
     */
    fun show()
    fun release()
}
