package com.zm.module.task.component.helper

import com.zm.module.task.component.view.ZmX5WebView
import helpers.DataReportHelper
import org.json.JSONObject

/**
 * Reports all key-value pairs passed by the page.
 */
object X5DataReportHandler : ZmX5WebView.WVJBHandler<Any, Any> {
    /**
     * Success sends no reply. Only a failure answers "0".
     */
    override fun handler(data: Any?, function: ZmX5WebView.WVJBResponseCallback<Any?>) {
        try {
            val json = JSONObject(data.toString())
            val map: MutableMap<String, Any> = mutableMapOf()

            json.keys().forEach {
                // Values are stringified before reporting: a number 3 becomes "3", and a nested
                // object becomes its JSON text.
                map[it] = json.get(it)
            }

            DataReportHelper.instance.report("", map.mapValues { it.value.toString() })

        } catch (e: Throwable) {
            e.printStackTrace()
            function.onResult("0")
        }
    }
}
