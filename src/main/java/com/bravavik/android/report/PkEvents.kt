/*
 * Holds "pk", the event name under which reportPk sends each sub-event it receives.
 */
package com.bravavik.android.report

object PkEvents {

    const val PK = "pk"

}
