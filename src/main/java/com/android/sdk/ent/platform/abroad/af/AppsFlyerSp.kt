/*
 * Keeps a string map and a status string in one CacheHelper table that is opened on first use.
 * setData and getData are the write and read paths for the map, and setStatus and getStatus do the
 * same for the status, each under its own fixed key.
 */
package com.android.sdk.ent.platform.abroad.af

import com.android.sdk.ent.component.LBaseApplication
import com.cp.sdk.common.utils.CacheHelper

object AppsFlyerSp {
    private val TABLE_NAME = "TABLE_NAME_AF"
    private val DATA_KEY = "AF_DATA"
    private val STATUS_KEY = "AF_STATUS"


    /**
     * Lazy, so the application context must be available before any accessor is first called.
     */
    private val cacheHelper by lazy {
        CacheHelper(LBaseApplication.getContext()).apply {
            open(TABLE_NAME, 1)
        }
    }


    fun setData(map: HashMap<String, String>?) {
        cacheHelper.put(DATA_KEY, map)
    }

    fun getData(): HashMap<String, String>? {
        return cacheHelper.get(DATA_KEY) as HashMap<String, String>?
    }

    fun getStatus(): String {
        return cacheHelper.getString(STATUS_KEY, "Organic") ?: "Organic"
    }

    fun setStatus(status: String) {
        cacheHelper.putString(STATUS_KEY, status)
    }


}
