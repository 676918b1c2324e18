// Stand-in for the SDK's key-value cache: one preferences table per name; maps are stored as JSON.
package com.cp.sdk.common.utils

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

class CacheHelper(private val context: Context) {
    private lateinit var sp: SharedPreferences

    fun open(table: String, version: Int) {
        sp = context.getSharedPreferences("${table}_$version", Context.MODE_PRIVATE)
    }

    fun put(key: String, map: Map<String, String>?) {
        sp.edit().putString(key, map?.let { JSONObject(it).toString() }).apply()
    }

    fun get(key: String): Any? = sp.getString(key, null)?.let { raw ->
        val json = JSONObject(raw)
        json.keys().asSequence().associateWithTo(HashMap()) { json.getString(it) }
    }

    fun getString(key: String, def: String?): String? = sp.getString(key, def)

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }
}
