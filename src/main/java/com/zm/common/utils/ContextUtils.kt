/*
 * Finds the Activity behind a Context and reports whether it is gone. isDestroyed uses
 * findActivity for this.
 */
package com.zm.common.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

object ContextUtils {

    fun findActivity(context: Context?): Activity? {
        var activity: Activity? = null
        if (!Utils.isEmpty(context)) {
            if (context is Activity) {
                activity = context
            } else if (context is ContextWrapper) {
                // This unwraps nested ContextWrappers one level per call until it reaches an
                // Activity. A wrapper chain with no Activity gives null.
                activity = findActivity(context.baseContext)
            }
        }
        return activity
    }

    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed()
    }

    fun isDestroyed(context: Context?): Boolean {
        val activity = findActivity(context)
        // If no Activity is found, the result is true, and the check stops there.
        var isDestroyed = Utils.isEmpty(activity) || activity!!.isDestroyed()
        // For a FragmentActivity, the fragment manager's destroyed state replaces the Activity's
        // own flag.
        if (activity is FragmentActivity) {
            val manager = activity.getSupportFragmentManager()
            if (!Utils.isEmpty(manager)) {
                isDestroyed = manager.isDestroyed()
            }
        }
        return isDestroyed
    }

}
