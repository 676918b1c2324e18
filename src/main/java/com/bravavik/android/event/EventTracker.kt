package com.bravavik.android.event

import helpers.DataReportHelper

/** User-action events: a name and its ordered fields, sent to the server's report endpoint. */
object EventTracker {
    val instance get() = this

    fun track(event: String, params: List<String>) {
        DataReportHelper.reportEvent(event, params.withIndex().associate { "p${it.index}" to it.value })
    }

    fun report(event: String, params: List<String>) = track(event, params)
}
