/*
 * Holds "dd_p", the event name used by reportDdP, and "dd_c_", which ends in an underscore.
 */
package com.bravavik.android.report

object DdEvents {

    const val DD_P = "dd_p"

    const val DD_C = "dd_c_"

}
