package com.bravavik.android.attribution

/**
 * Java callers reach getTtId as a static method through JvmStatic.
 */
object AttributionModule {
    /** The ad-click attribution id; this build has no such attribution, so it is empty. */
    @JvmStatic
    fun getTtId(): String = ""
}
