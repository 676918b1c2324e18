// Stand-in for Huawei push (HMS) registration: the token is made once per install and app id and kept in the app's preferences; a test can make the fetch fail.
package com.huawei.hms.aaid

import android.content.Context
import java.util.UUID

class HmsInstanceId private constructor(private val context: Context) {

    fun getToken(appId: String?, scope: String?): String {
        failure?.let { throw it }
        val sp = context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE)
        val key = "token_$appId$scope"
        return sp.getString(key, null) ?: UUID.randomUUID().toString().also { sp.edit().putString(key, it).apply() }
    }

    companion object {
        /** Set by a test: getToken throws it, as the SDK does without mobile services or network. */
        @JvmStatic
        var failure: Exception? = null

        @JvmStatic
        fun getInstance(context: Context): HmsInstanceId = HmsInstanceId(context.applicationContext ?: context)
    }
}
