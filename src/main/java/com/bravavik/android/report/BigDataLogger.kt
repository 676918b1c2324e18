/*
 * log has an empty body, so the message and tag passed to it produce no output.
 */
package com.bravavik.android.report

object BigDataLogger {
    const val TAG = "BigDataReportV2Log"
    fun log(msg: String, tag: String = TAG) {
    }
}
