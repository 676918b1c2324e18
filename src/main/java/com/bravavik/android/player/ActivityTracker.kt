package com.bravavik.android.player

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker: Application.ActivityLifecycleCallbacks {

    /**
     * The resumed activity, or null while none is in the foreground, since pause clears it.
     */
    private var activities: Activity? = null
    /**
     * Only replaced through setActivities; no lifecycle callback here changes this list.
     */
    private var activityStack: MutableList<Activity> = mutableListOf()
    /**
     * Created activities in creation order, so the last entry is the newest still alive.
     */
    private var stack: MutableList<Activity> = mutableListOf()


    fun getCurrentActivity(): Activity? {
        return activities
    }

    /**
     * Returns the live list, not a copy, so later changes show through.
     */
    fun getActivities(): List<Activity> {
        return activityStack
    }

    fun getActivityStack(): List<Activity> {
        return stack
    }

    fun getTopActivity(): Activity? {
        return stack.lastOrNull()
    }


    fun setCurrentActivity(activity: Activity?) {
        this.activities = activity
    }

    fun setActivities(activities: MutableList<Activity>) {
        this.activityStack = activities
    }

    fun setActivityStack(activityStack: MutableList<Activity>) {
        this.stack = activityStack
    }

    override fun onActivityPaused(activity: Activity) {
        activities = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.add(activity)
    }

    /**
     * Drop the activity from the stack before Logger releases it, so getTopActivity never returns
     * a destroyed one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
        Logger.getInstance().detachActivity(activity)
        Logger.getInstance().releaseActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activities = activity
    }
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
}
