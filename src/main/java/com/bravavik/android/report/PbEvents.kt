/*
 * Holds reporting strings: pb_cha, four numbered interchange values, on, ui_r and ui_re. On its
 * own, this object has no logic.
 */
package com.bravavik.android.report

object PbEvents {

    const val PB_CHA = "pb_cha"

    const val INTERCHANGE1 = "interchange1"

    const val INTERCHANGE2 = "interchange2"

    const val INTERCHANGE3 = "interchange3"

    const val INTERCHANGE4 = "interchange4"

    const val ON = "on"

    const val UI_R = "ui_r"

    const val UI_RE = "ui_re"

}
