// Stand-in for the app server's state: the user and the coin balance the stand-in server keeps.
package server

import java.util.concurrent.atomic.AtomicInteger

object StandInState {
    @Volatile var uid = "10001"
    @Volatile var udi = "stand-in-device"
    @Volatile var token = "stand-in-token"
    @Volatile var nickname = "Walker"
    val coins = AtomicInteger(0)

    /** Adds coins to the balance and returns the new balance. */
    fun addCoins(count: Int): Int = coins.addAndGet(count)

    fun reset() {
        coins.set(0)
    }
}
