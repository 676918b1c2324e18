package com.bravavik.android.base

import android.app.Application
import android.content.Context
import com.android.sdk.ent.component.LBaseApplication

/** A part of the SDK; each subclass overrides the steps it has. */
abstract class BaseModule {
    /**
     * Modules start in ascending order. Ties keep list order, since sortedBy is stable.
     */
    open fun getOrder(): Int = 0

    /**
     * A subclass overriding init skips initialize unless it calls super.
     */
    open fun init() = initialize()

    open fun initialize() {}

    open fun isMainProcessOnly(): Boolean = false

    open fun onResumed() {}

    open fun updateConfig() {}

    /** Applies the current settings again. */
    fun refreshState() = updateConfig()

    open val isPermissionEnabled: Boolean get() = true

    open fun getModuleId(): Int = 0

    open fun isModuleEnabled(): Boolean = true

    fun getApplication(): Application = LBaseApplication.getApplication()

    fun getAppContext(): Context = LBaseApplication.getContext()
}
