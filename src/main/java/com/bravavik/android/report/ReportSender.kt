package com.bravavik.android.report

import android.app.Application
import com.bravavik.android.reporter.BlackList
import com.bravavik.android.reporter.ReportConfig
import com.bravavik.android.reporter.ReportParamsProvider
import helpers.DataReportHelper

/**
 * Sends each event to the server's report endpoint: its name, its sub-event as "sub_en" and its
 * values in order as p0, p1, ... (an absent value as "null").
 */
object ReportSender {
    private var provider: ReportParamsProvider? = null
    private var blackList = BlackList()

    /** Report's set-up: the provider's uid and extra values go with each event from then on. */
    fun init(app: Application, config: ReportConfig, provider: ReportParamsProvider) {
        this.provider = provider
    }

    /** Events the list names are no longer sent. */
    fun setBlackList(list: BlackList) {
        blackList = list
    }

    /**
     * Blacklisted event names are dropped before anything is built.
     */
    fun send(en: String, subEn: String?, params: List<String?>) {
        if (blackList.contains(en)) return
        // The provider's uid overrides any "uid" among its extra values; a null uid is sent as "".
        val extra = provider?.let { it.getExtraParams() + ("uid" to (it.getUid() ?: "")) } ?: emptyMap()
        // For send("e", "s", listOf("a", null)) the fields are p0=a and p1=null, with sub_en=s.
        val fields = params.withIndex().associate { "p${it.index}" to (it.value ?: "null") }
        // Later maps win on equal keys, so a field overrides an extra value and sub_en overrides
        // both.
        DataReportHelper.reportEvent(en, extra + fields + ("sub_en" to (subEn ?: "")))
    }

    fun sendList(en: String, subEn: String, params: List<String>) = send(en, subEn, params)

    fun sendOn(subEn: String, params: List<String>) = send("on", subEn, params)

    fun record(prefix: String, type: String?, params: List<String?>) = send(prefix, type, params)

    /** Sent as the reply of an asynchronous call, so it may arrive after later events. */
    fun recordQueued(prefix: String, type: String?, params: List<String?>) = send(prefix, type, params)

    fun recordEvent(name: String, params: List<String?>) = send(name, null, params)
}
