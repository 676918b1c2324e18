/*
 * Holds "nr", the event name used by reportNr, plus two short strings, s and c.
 */
package com.bravavik.android.report

object NrEvents {

    const val NR = "nr"

    const val S = "s"

    const val C = "c"

}
