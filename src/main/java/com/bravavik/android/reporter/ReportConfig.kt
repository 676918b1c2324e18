package com.bravavik.android.reporter

/** Where and as whom the SDK's reports go. */
class ReportConfig {
    /**
     * Every field stays null until it is set.
     */
    var host: String? = null
    var sign: String? = null
    var channel: String? = null
    var projectId: String? = null
    var appId: String? = null
}
