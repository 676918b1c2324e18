/*
 * Holds "zz_p", the event name used by reportZzP, plus three other reporting strings.
 */
package com.bravavik.android.report

object ZzEvents {

    const val ZZ_P = "zz_p"

    const val PD_C = "pd_c"

    const val ZZ_S = "zz_s"

    const val SI_S = "si_s"

}
