package com.zm.module.walk.core

import java.util.Locale

/**
 * Locale.US keeps the decimal separator a dot whatever the device locale.
 */
object SportStepJsonUtils {
    /** Metres covered by one step. */
    private const val STEP_LENGTH_METRES = 0.7

    /**
     * The distance walked in [stepCount] steps, in kilometres with two decimals, e.g. 10000 steps
     * give "7.00".
     */
    fun getDistanceByStep(stepCount: Int): String =
        String.format(Locale.US, "%.2f", stepCount * STEP_LENGTH_METRES / 1000)
}
