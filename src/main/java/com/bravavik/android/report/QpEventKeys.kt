/*
 * Holds "qp", the event name used by reportQp, plus nine other strings made from lx, rs and rx
 * with s or c suffixes.
 */
package com.bravavik.android.report

object QpEventKeys {

    const val QP = "qp"

    const val LX_S = "lx_s"

    const val RS_S = "rs_s"

    const val LX_P_S = "lx_p_s"

    const val RS_P_S = "rs_p_s"

    const val LX_C = "lx_c"

    const val RS_C = "rs_c"

    const val RX_P_C = "rx_p_c"

    const val RS_D_S = "rs_d_s"

    const val RS_P_C = "rs_p_c"
}
