package com.bravavik.android.sound

import kotlin.random.Random

/**
 * Passes a given share of calls: check(50) is true about half the time.
 */
object RandomGate {
    /**
     * nextInt(100) gives 0 to 99, so percent 0 never passes and 100 always passes.
     */
    fun check(percent: Int): Boolean = Random.nextInt(100) < percent
}
