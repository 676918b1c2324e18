/*
 * Holds five short reporting strings: on, o, i, a and l.
 */
package com.bravavik.android.report

object StateEvents {

    const val ON = "on"

    const val O = "o"

    const val I = "i"

    const val A = "a"

    const val L = "l"

}
