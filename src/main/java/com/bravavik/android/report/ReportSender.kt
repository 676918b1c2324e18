package com.bravavik.android.report

import helpers.DataReportHelper

/**
 * Sends each event to the server's report endpoint: its name, its sub-event as "sub_en" and its
 * values in order as p0, p1, ... (an absent value as "null").
 */
object ReportSender {
    fun send(en: String, subEn: String?, params: List<String?>) {
        val fields = params.withIndex().associate { "p${it.index}" to (it.value ?: "null") }
        DataReportHelper.reportEvent(en, fields + ("sub_en" to (subEn ?: "")))
    }

    fun sendList(en: String, subEn: String, params: List<String>) = send(en, subEn, params)

    fun sendOn(subEn: String, params: List<String>) = send("on", subEn, params)

    fun record(prefix: String, type: String?, params: List<String?>) = send(prefix, type, params)

    /** Sent as the reply of an asynchronous call, so it may arrive after later events. */
    fun recordQueued(prefix: String, type: String?, params: List<String?>) = send(prefix, type, params)

    fun recordEvent(name: String, params: List<String?>) = send(name, null, params)
}
