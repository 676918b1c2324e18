/*
 * Holds two reporting string constants, "nu" and "nud".
 */
package com.bravavik.android.report

object NuEvents {

    const val NU = "nu"

    const val NUD = "nud"

}
