/*
 * Holds a single reporting string constant, "api".
 */
package com.bravavik.android.report

object ApiEvents {

    const val API = "api"

}
