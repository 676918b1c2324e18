/*
 * Forwards analytics from the web page. An "act" entry goes to EventTracker with its
 * comma-separated "data", or with an empty list when there is no data. An "en" entry goes to
 * BigDataReporter only when "en_sub" and "kv_value" are also present.
 */
package com.zm.module.task.component.helper

import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.report.BigDataReporter
import com.zm.common.utils.LogUtils

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView

object BigDataReportHandler: WVJBWebView.WVJBHandler<Any?,Any?>{
    override fun handler(data: Any?, jsCallback: WVJBWebView.WVJBResponseCallback<Any?>?) {
        try {
            val json = JSONObject(data.toString())
            //向大数据上报
            if (json.has("act")) {
                // A non-string value throws ClassCastException. This lands in the catch block,
                // which answers "0".
                val act = json.get("act") as String
                if (json.has("data")) {
                    val dataStr = json.get("data") as String
                    // Splitting on commas turns "a,b" into ["a", "b"]. An empty string gives one
                    // empty element.
                    val alianceIds = dataStr.split(",")
                    EventTracker.track(act, alianceIds)
                } else {
                    EventTracker.track(act, emptyList())
                }
            }

            // 上报用户行为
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

        } catch (th: Throwable) {
            th.printStackTrace()
            // The page is answered only on failure; a successful report sends no result.
            jsCallback?.onResult("0")
        }
    }
}
