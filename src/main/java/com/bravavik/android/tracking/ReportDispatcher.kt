/*
 * Forwards calls to ReportSender. Each overload turns its arguments into a List and passes
 * eventPrefix as the category, either to record or, for the delayed variants, to recordQueued.
 */
package com.bravavik.android.tracking

import com.bravavik.android.report.ReportSender

/**
 * 将上报请求转发到底层发送器的统一入口
 */
object ReportDispatcher {

    fun sendRecord(eventPrefix: String, eventType: String, params: List<String>) {
        ReportSender.record(eventPrefix, eventType, params)
    }

    /**
     * This is the only overload that accepts null elements, and it returns whatever
     * ReportSender.record returns.
     */
    fun sendRecord(eventPrefix: String, eventType: String, vararg params: String?) =
        ReportSender.record(eventPrefix, eventType, params.toList())

    fun sendRecordVarargs(eventPrefix: String, eventType: String, vararg params: String) {
        sendRecord(eventPrefix, eventType, params.toList())
    }

    fun sendDelayedRecord(eventPrefix: String, eventType: String, params: List<String>) {
        ReportSender.recordQueued(eventPrefix, eventType, params)
    }

    fun sendDelayedRecordVarargs(eventPrefix: String, eventType: String, vararg params: String) {
        sendDelayedRecord(eventPrefix, eventType, params.toList())
    }
}
