// Stand-in for the Huawei services config reader (a.a(ctx).g(path)): values come from the app's manifest meta-data under the path, "" when absent.
package com.bravavik.android.p6

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class a private constructor(private val info: ApplicationInfo?) {

    fun g(path: String): String = info?.metaData?.get(path)?.toString() ?: ""

    companion object {
        @JvmStatic
        fun a(context: Context): a = a(try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        })
    }
}
