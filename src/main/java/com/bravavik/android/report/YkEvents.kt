/*
 * Holds "yk", the event name used by reportYk, plus two short strings, s and c.
 */
package com.bravavik.android.report

object YkEvents {

    const val YK = "yk"

    const val S = "s"

    const val C = "c"

}
