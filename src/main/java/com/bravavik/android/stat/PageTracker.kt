package com.bravavik.android.stat

import com.umeng.analytics.MobclickAgent

/** Page-time tracking through the analytics SDK. */
object PageTracker {
    /**
     * Pair each start with an end under the same page name.
     */
    fun onPageStart(page: String) = MobclickAgent.onPageStart(page)

    fun onPageEnd(page: String) = MobclickAgent.onPageEnd(page)
}
