package com.zm.module.task.component.helper

import com.bravavik.android.report.BigDataReporter
import com.bravavik.android.tracking.EventTracker
import com.zm.common.utils.LogUtils
import com.zm.module.task.component.view.ZmX5WebView
import org.json.JSONObject

/**
 * Forwards tracking events and big data reports sent by the page.
 */
object X5BigDataReportHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * The two parts are independent: "act" goes to EventTracker, and "en" with "en_sub" and
     * "kv_value" goes to BigDataReporter. A part missing a key is skipped. Success gets no reply;
     * only a failure answers "0".
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {

            val json = JSONObject(data.toString())

            if (json.has("act")) {
                // Values must be JSON strings. A number here fails the cast, answers "0" and skips
                // the report part too.
                val act = json.get("act") as String
                if (json.has("data")) {
                    val data = json.get("data") as String
                    // Split on commas: "a,b" gives [a, b], and an empty string gives [""].
                    val split = data.split(",")
                    EventTracker.instance.track(act, split)
                } else {
                    EventTracker.instance.track(act, listOf())
                }

            }

            if (json.has("en")) {
                val en = json.get("en") as String
                if (json.has("en_sub")) {
                    val subEn = json.get("en_sub") as String
                    if (json.has("kv_value")) {
                        val kvValue = json.get("kv_value") as String
                        LogUtils.tag("H5BigDataReportV2Log").d("en=$en, subEn=$subEn, kvValue=${kvValue.split(",")}")
                        BigDataReporter.reportEventList(en, subEn, kvValue.split(","))
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
            function.onResult("0")
        }
    }
}
