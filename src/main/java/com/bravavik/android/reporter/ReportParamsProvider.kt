package com.bravavik.android.reporter

/** The values sent with every report. */
interface ReportParamsProvider {
    fun getSwitchFlag(): String
    /**
     * Sent with every event; a "uid" entry here is overridden by getUid.
     */
    fun getExtraParams(): HashMap<String, String>
    fun getUid(): String?
}
