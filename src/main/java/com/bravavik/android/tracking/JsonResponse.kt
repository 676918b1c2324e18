/*
 * Parses a JSON string into root and its "data" object. Null or empty input leaves both fields
 * null, while malformed JSON or a missing "data" key makes the constructor throw JSONException.
 */
package com.bravavik.android.tracking

import org.json.JSONException
import org.json.JSONObject

class JsonResponse @Throws(JSONException::class) constructor(raw: String?) {
    @JvmField
    var root: JSONObject? = null
    @JvmField
    var dataField: JSONObject? = null

    init {
        if (raw != null && raw.isNotEmpty()) {
            root = JSONObject(raw)
            dataField = root?.getJSONObject("data")
        }
    }

    fun getDataString(): String? {
        return try {
            dataField?.toString()
        } catch (e: Throwable) {
            ""
        }
    }
}
