/*
 * Follows activities through the Android lifecycle callbacks: creation pushes onto a stack and
 * destruction removes from it and tells Logger to detach and release the activity, while resume
 * and pause set and clear the current activity. The setters swap in the caller's list itself, so
 * later callbacks mutate that list.
 */
package com.bravavik.android.player

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker: Application.ActivityLifecycleCallbacks {

    private var currentActivity: Activity? = null
    private var activities: MutableList<Activity> = mutableListOf()
    private var activityStack: MutableList<Activity> = mutableListOf()


    fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    fun getActivities(): List<Activity> {
        return activities
    }

    /**
     * Returns the live backing list typed as read-only, so its contents keep changing as callbacks
     * run.
     */
    fun getActivityStack(): List<Activity> {
        return activityStack
    }

    /**
     * The most recently created activity not yet destroyed, or null when the stack is empty.
     */
    fun getTopActivity(): Activity? {
        return activityStack.lastOrNull()
    }


    fun setCurrentActivity(activity: Activity?) {
        this.currentActivity = activity
    }

    fun setActivities(activities: MutableList<Activity>) {
        this.activities = activities
    }

    fun setActivityStack(activityStack: MutableList<Activity>) {
        this.activityStack = activityStack
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared whichever activity pauses, so it stays null until the next resume.
        currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
        Logger.getInstance().detachActivity(activity)
        Logger.getInstance().releaseActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
}
