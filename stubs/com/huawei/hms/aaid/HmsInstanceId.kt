// Stand-in for Huawei push (HMS) registration: the token is made once per install and app id and kept in the app's preferences.
package com.huawei.hms.aaid

import android.content.Context
import java.util.UUID

class HmsInstanceId private constructor(private val context: Context) {

    fun getToken(appId: String?, scope: String?): String {
        val sp = context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE)
        val key = "token_$appId$scope"
        return sp.getString(key, null) ?: UUID.randomUUID().toString().also { sp.edit().putString(key, it).apply() }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): HmsInstanceId = HmsInstanceId(context.applicationContext ?: context)
    }
}
