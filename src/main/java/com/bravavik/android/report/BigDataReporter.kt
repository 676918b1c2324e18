/*
 * Sends analytics events, made of an event name, a sub-event and parameters, to ReportSender, and
 * logs most of them through BigDataLogger first. Most helpers take the event name from an
 * event-constant object and pass through reportEvent into reportEventList. reportOn uses sendOn,
 * and reportEventArray uses sendList.
 */
package com.bravavik.android.report

object BigDataReporter {

    /**
     * Always builds a two-element list, so omitted values become null entries. For example,
     * reportEvent("qp", "x") sends [null, null].
     */
    fun reportEvent(en: String, subEn: String, p1: String? = null, p2: String? = null) {
        reportEventList(en, subEn, listOf(p1, p2))
    }

    fun reportEventList(en: String, subEn: String, params: List<String?>) {
        BigDataLogger.log("en=$en,subEn=$subEn,params=$params")
        ReportSender.send(en, subEn, params)
    }

    fun reportQp(sub_en: String) {
        reportEvent(QpEventKeys.QP, sub_en)
    }

    /**
     * The params list here holds only non-null strings, unlike reportEventList, and the log text
     * fixes the event name as "on".
     */
    fun reportOn(subEn: String, params: List<String>) {
        BigDataLogger.log("en=on,subEn=$subEn,params=$params")
        ReportSender.sendOn(subEn, params)
    }

    fun reportDdP(sub_en: String) {
        reportEvent(DdEvents.DD_P, sub_en)
    }

    fun reportPk(sub_en: String) {
        reportEvent(PkEvents.PK, sub_en)
    }

    fun reportYk(sub_en: String, p1: String) {
        reportEvent(YkEvents.YK, sub_en, p1)
    }

    fun reportZzP(sub_en: String) {
        reportEvent(ZzEvents.ZZ_P, sub_en)
    }

    fun reportWdP(sub_en: String) {
        reportEvent(WdEvents.WD_P, sub_en)
    }

    fun reportNr(sub_en: String, p1: String, p2: String? = null) {
        reportEvent(NrEvents.NR, sub_en, p1, p2)
    }


    /**
     * Skips the BigDataLogger call and hands sendList a list copied from the vararg values.
     */
    fun reportEventArray(en: String, subEn: String, vararg params: String) {
        ReportSender.sendList(en, subEn, params.toList())
    }

    fun reportSh(sub_en: String, p1: String) {
        reportEvent(ShEvents.SH, sub_en, p1)
    }
}
