/*
 * Holds "sh", the event name reportSh sends with its sub-event and one parameter.
 */
package com.bravavik.android.report

object ShEvents {

    const val SH = "sh"

}
