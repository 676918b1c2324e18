/*
 * Sends named analytics events to ReportSender. Most report methods build a list of strings, with
 * booleans written as "1" or "0", and hand it to reportOther, reportInHi or reportInHiBatched.
 * Those three log the event, record it under the category "otsc" or "in_hi", and swallow any
 * Throwable. reportDelayed instead schedules ReportSender.recordEvent five seconds later on the
 * LauncherHandler handler. reportStateFlag and reportWithCommonParams call recordEvent directly
 * under the name "a".
 */
package com.bravavik.android.tracking

import com.android.sdk.ent.infomation.InformationCenter
import com.android.sdk.ent.utils.LauncherHandler
import com.bravavik.android.settings.SdkSettings
import com.bravavik.android.device.DeviceInfo
import com.bravavik.android.core.CoreSdk
import com.bravavik.android.report.ReportSender
import com.bravavik.android.log.Logger

/**
 * 高层事件上报入口。
 */
object EventTracker {
    /**
     * Negative sentinel values, returned unchanged by getValueUnset and getValueFailed.
     */
    const val VALUE_UNSET = -1
    const val VALUE_FAILED = -2

    /**
     * Runs when the callback posted by reportDelayed fires. It uses recordEvent, which takes no
     * category, unlike the record calls in reportOther and reportInHi.
     */
    private fun sendDelayedEvent(eventName: String, parameters: List<String>) {
        ReportSender.recordEvent(eventName, parameters)
    }

    /**
     * Returns the object itself, so EventTracker.instance.x reaches the same singleton as
     * EventTracker.x.
     */
    val instance get() = this

    /** A screen's user action, sent as the other reports are. */
    fun track(event: String, params: List<String> = emptyList()) = reportOther(event, params)

    /**
     * track, report and trackUserAction are interchangeable: each one forwards to reportOther.
     */
    fun report(event: String, params: List<String> = emptyList()) = reportOther(event, params)

    fun trackUserAction(event: String, params: List<String>) = reportOther(event, params)

    /**
     * The varargs become a List in ReportDispatcher, and eventPrefix is used as the record
     * category in place of "otsc".
     */
    fun sendRecord(eventPrefix: String, eventType: String, vararg params: String) =
        ReportDispatcher.sendRecordVarargs(eventPrefix, eventType, *params)

    fun getValueUnset(): Int = VALUE_UNSET

    fun getValueFailed(): Int = VALUE_FAILED

    fun reportBInit() {
        reportDelayed("b_init", emptyList())
    }

    fun reportDagIn() {
        // Writes "1" when InformationCenter is enabled and "2" when it is not, rather than the "0"
        // used for false elsewhere.
        reportOther("dag_in", listOf(if (InformationCenter.isEnabled()) "1" else "2"))
    }

    fun reportLaunchInit() {
        reportDelayed("l_init", emptyList())
    }

    fun reportSplashList(feedName: String) {
        reportOther("s_lis", listOf(feedName))
    }

    fun reportDagP() {
        reportOther("dag_p", emptyList())
    }

    fun reportAList(feedName: String) {
        reportOther("a_lis", listOf(feedName))
    }

    fun reportSAgD() {
        reportOther("s_ag_d", emptyList())
    }

    fun reportAgP() {
        reportOther("ag_p", emptyList())
    }

    fun reportPrivacyState(state: String) {
        reportOther("pp_stt", listOf(state))
    }

    fun reportReferrer(value: String) {
        reportOther("ref", listOf(value))
    }

    fun reportPpIn() {
        reportOther("pp_in", listOf(if (InformationCenter.isEnabled()) "1" else "2"))
    }

    fun reportPpStep(title: String, step: Long) {
        reportOther("pp_stp", listOf(title, step.toString()))
    }

    fun reportPpPo(step: Long) {
        reportOther("pp_po", listOf(step.toString()))
    }

    fun reportDisPr() {
        reportOther("dis_pr", emptyList())
    }

    fun reportEvent(name: String) {
        reportOther(name, emptyList())
    }

    fun reportCN(title: String, eventName: String) {
        reportOther("cn_c", listOf(title, eventName))
    }

    fun reportInitPv() {
        reportOther("init_pv", emptyList())
    }

    fun reportAgPn() {
        reportOther("ag_p_n", emptyList())
    }

    fun reportPpSession(step: Long) {
        reportOther("pp_se", listOf(step.toString()))
    }

    /**
     * Goes through reportDelayed, so the event is recorded about five seconds after the call: "1"
     * for start, "0" otherwise.
     */
    fun reportLSten(start: Boolean) {
        reportDelayed("l_sten", listOf(if (start) "1" else "0"))
    }

    fun reportBStateChange(start: Boolean) {
        reportDelayed("b_sten", listOf(if (start) "1" else "0"))
    }

    fun reportCKeepAlive(flagD: Boolean, isKa: Boolean) {
        reportOther("c_ka", listOf(if (flagD) "1" else "0", if (isKa) "1" else "0"))
    }

    /**
     * The five flags come first in order, then the day count in decimal. For example, all flags
     * true and 3 days gives ["1","1","1","1","1","3"].
     */
    fun reportCapture(flagE: Boolean, flagF: Boolean, flagG: Boolean, flagH: Boolean, flagJ: Boolean, daysBetween: Int) {
        reportOther(
            "cap",
            listOf(
                if (flagE) "1" else "0",
                if (flagF) "1" else "0",
                if (flagG) "1" else "0",
                if (flagH) "1" else "0",
                if (flagJ) "1" else "0",
                daysBetween.toString()
            )
        )
    }

    fun reportSyh(
        timeInt: Float,
        value: Int,
        iInfo: Boolean,
        flagG: Boolean,
        flagY: Boolean,
        flagE: Boolean,
        flagC: Boolean,
        flagF: Boolean
    ) {
        // iInfo and flagC use the opposite encoding, so true becomes "0". For example, iInfo=true
        // and flagC=false put "0" in the third slot and "1" in the seventh. The float is sent with
        // toString, so 2.5f becomes "2.5".
        reportOther(
            "syh",
            listOf(
                timeInt.toString(),
                value.toString(),
                if (iInfo) "0" else "1",
                if (flagG) "1" else "0",
                if (flagY) "1" else "0",
                if (flagE) "1" else "0",
                if (flagC) "0" else "1",
                if (flagF) "1" else "0"
            )
        )
    }

    fun reportRewardVideo(cppr: Float, in_l: Float, intTParaF: Int, flagE: Int) {
        reportOther("rv_c", listOf(cppr.toString(), in_l.toString(), intTParaF.toString(), flagE.toString()))
    }

    fun reportLifecycleFrame(source: String, hostP: String, hasNotice: Boolean, strA: Long) {
        reportOther(
            "lc_f",
            listOf(
                source,
                hostP,
                if (hasNotice) "1" else "0",
                strA.toString()
            )
        )
    }

    /**
     * type may be null, and the null element is passed through to the "in_hi" record.
     */
    fun reportSRes(code: String, type: String?) {
        reportInHi("rs", listOf(code, type))
    }

    fun reportInHiA(first: String, second: String, third: String) {
        reportInHi("a", listOf(first, second, third))
    }

    /**
     * Stage 0 maps to "1" and any other stage to "4"; accepted privacy maps to "0". For example,
     * stage 2 with privacy not accepted sends ["4","1"]. There is no try/catch here, so exceptions
     * reach the caller.
     */
    fun reportStateFlag(stage: Int) {
        ReportSender.recordEvent(
            "a",
            listOf(
                if (stage == 0) "1" else "4",
                if (SdkSettings.PrivacyState.isAccepted()) "0" else "1"
            )
        )
    }

    /**
     * Uses the queued path, so the refresh event goes to recordQueued rather than being recorded
     * immediately.
     */
    fun reportRefresh(stage: Int, desc: String?) {
        reportInHiBatched("rf", listOf(stage.toString(), desc))
    }

    /**
     * @param eventName 事件名称
     * @param params 上报参数
     *
     * 上报函数
     */
    fun reportInHi(eventName: String?, params: List<String?>) {
        try {
            // 打印参数
            Logger.info("report:$eventName  $params")
            // Any Throwable from logging or recording is caught below, so callers never see a
            // reporting failure.
            ReportSender.record("in_hi", eventName, params)
        } catch (tr: Throwable) {
            Logger.error(tr) // 处理异常
        }
    }


    /**
     * @param eventName 事件名称
     * @param params 上报参数
     *
     * 上报函数
     */
    fun reportInHiBatched(eventName: String?, params: List<String?>) {
        try {
            // 打印参数
            Logger.info("report:$eventName  $params")
            // Same as reportInHi except that it calls recordQueued instead of record.
            ReportSender.recordQueued("in_hi", eventName, params)
        } catch (tr: Throwable) {
            Logger.error(tr) // 处理异常
        }
    }


    fun reportOther(eventName: String, params: List<String>) {
        // 如果上报失败，则忽略
        try {
            // 打印参数
            Logger.info("report others:$eventName  $params")
            ReportSender.record("otsc", eventName, params)
        } catch (tr: Throwable) {
            Logger.error(tr) // 处理异常
        }
    }

    fun reportDelayed(eventName: String, params: List<String>) {
        try {
            Logger.info("report DelayTime:$eventName  $params")
            // The try only covers scheduling. An exception thrown when the callback later runs is
            // not caught here. The params list is captured by the lambda and read when the
            // callback runs.
            LauncherHandler.getHandler().postDelayed({ sendDelayedEvent(eventName, params) }, 5000L) // 5秒后执行上报
        } catch (tr: Throwable) {
            Logger.error(tr) // 处理异常
        }
    }

    /**
     * 公用参数
     * @param commonParams 公用参数
     */
    fun reportWithCommonParams(commonParams: MutableList<String>){
        // Appends eight entries to the caller's own list, so reusing one list across calls keeps
        // adding entries. For example, an empty list becomes [flag, login, "", "", privacy, "",
        // "", device info].
        try {
            commonParams.add(if (InformationCenter.isEnabled()) "1" else "2") // 添加信息中心标识
            commonParams.add(if (CoreSdk.isLogin()) "1" else "0") // 添加用户管理标识
            commonParams.add("") // 预留，暂无用
            commonParams.add("") // 预留，暂无用
            commonParams.add(if (SdkSettings.PrivacyState.isAccepted()) "0" else "1") // 添加隐私状态标识
            commonParams.add("") // 预留，暂无用
            commonParams.add("") // 预留，暂无用
            commonParams.add(DeviceInfo.getInfo()) // 添加设备信息
            ReportSender.recordEvent("a", commonParams)
        } catch (tr: Throwable) {
            Logger.error(tr)
        }

    }
}
