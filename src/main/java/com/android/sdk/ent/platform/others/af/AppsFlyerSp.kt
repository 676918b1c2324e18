/*
 * Stores a string map and a status string in one CacheHelper table. The table is opened with the
 * application context the first time any getter or setter reads cacheHelper.
 */
package com.android.sdk.ent.platform.others.af

import com.android.sdk.ent.component.LBaseApplication
import com.cp.sdk.common.utils.CacheHelper

object AppsFlyerSp {
    private val tableName: String = "TABLE_NAME_AF"
    private val dataKey: String = "AF_DATA"
    private val statusKey: String = "AF_STATUS"

    val cacheHelper by lazy {
        CacheHelper(LBaseApplication.getApplication()).also { cacheHelper ->
            cacheHelper.open(tableName, 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getData(): HashMap<String, String>? {
        return cacheHelper.get(dataKey) as HashMap<String, String>?
    }

    fun setData(conversionData: (HashMap<String, String>)?) {
        cacheHelper.put(dataKey, conversionData)
    }

    fun setStatus(status: String) {
        cacheHelper.putString(statusKey, status)
    }

    fun getStatus(): String {
        // If the key is absent, or the stored value comes back null, this falls back to "Organic".
        return cacheHelper.getString(statusKey, "Organic") ?: "Organic"
    }

}
