/*
 * Holds "wd_p", the event name used by reportWdP, plus nine other reporting strings ending in _s,
 * _c, _f or _click.
 */
package com.bravavik.android.report

object WdEvents {

    const val WD_P = "wd_p"

    const val WD_S = "wd_s"

    const val WD_C = "wd_c"

    const val TX_C = "tx_c"

    const val SZ_CLICK = "sz_click"

    const val PIC_C = "pic_c"

    const val TC_C = "tc_c"

    const val TC_S = "tc_s"

    const val TC_F = "tc_f"

    const val KF_C = "kf_c"

}
