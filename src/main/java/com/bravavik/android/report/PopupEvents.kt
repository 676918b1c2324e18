/*
 * Holds nine reporting string constants, eight of which end in _c or _s, to be passed as event
 * values.
 */
package com.bravavik.android.report

object PopupEvents {

    const val SDSY = "sdsy"

    const val SY_S = "sy_s"

    const val SY_C = "sy_c"

    const val QDQP_C = "qdqp_c"

    const val QD_S = "qd_s"

    const val QDJL_C = "qdjl_c"

    const val CHBQP_C = "chbqp_c"

    const val CDZ_C = "cdz_c"

    const val CDJL_C = "cdjl_c"
}
