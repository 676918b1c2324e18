// Stand-in for the Umeng analytics SDK: page starts and ends go to the log.
package com.umeng.analytics

import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onPageStart(page: String) {
        Log.d("MobclickAgent", "page start $page")
    }

    @JvmStatic
    fun onPageEnd(page: String) {
        Log.d("MobclickAgent", "page end $page")
    }
}
