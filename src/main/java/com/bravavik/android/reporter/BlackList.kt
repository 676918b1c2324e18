package com.bravavik.android.reporter

import org.json.JSONObject

/** The events the server wants no reports of: {"list": [event name, ...]}. */
class BlackList {
    private val names = HashSet<String>()

    /**
     * Names are added to those already held, never cleared. Invalid JSON throws, and a missing
     * "list" changes nothing.
     */
    fun parse(data: String) {
        val list = JSONObject(data).optJSONArray("list") ?: return
        for (i in 0 until list.length()) names.add(list.getString(i))
    }

    fun contains(event: String): Boolean = event in names
}
