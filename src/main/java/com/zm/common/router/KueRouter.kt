package com.zm.common.router

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.BaseActivity
import com.zm.common.utils.LogUtils
import java.io.Serializable

/**
 * Routes by the @Route paths: fragment routes are stacked in the current BaseActivity, activity
 * routes are started, provider routes are found by service().
 */
object KueRouter {
    /**
     * Path and fragment of each routed fragment in the current activity, oldest first, with the
     * top last.
     */
    private val stack = mutableListOf<Pair<String, Fragment>>()

    /**
     * Starts ARouter and loads the route tables that arouter-compiler generated ("app" module)
     * and ARouter's own, since ARouter's scan of the APK's dex files finds none on the JVM.
     */
    fun init(application: Application) {
        // A failed scan is only logged. The tables are registered by hand below either way.
        try {
            ARouter.init(application)
        } catch (e: Exception) {
            LogUtils.e("KueRouter", "ARouter scan: $e")
        }
        // These ARouter methods are reached by reflection. If one is renamed, getDeclaredMethod
        // throws here.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$" + table)
        }
        // Runs only once all four tables above are registered.
        val afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
        afterInit.isAccessible = true
        afterInit.invoke(null)
    }

    val context: Context?
        @JvmStatic get() = BaseActivity.context

    /** The fragment on top of the stack. */
    val currentFragment: Fragment?
        get() = stack.lastOrNull()?.second

    /** The path of the fragment on top of the stack. */
    val currentLocation: String?
        get() = stack.lastOrNull()?.first

    /**
     * The cast is unchecked. A wrong T fails only where the result is first used as a T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> service(path: String): T = ARouter.getInstance().build(path).navigation() as T

    /** The query parameters of a uri. */
    fun getMapByUri(uri: String): Map<String, String> {
        // A uri with no query gives an empty map. A repeated name keeps its first value, e.g.
        // "a?x=1&x=2" gives x=1.
        val parsed = Uri.parse(uri)
        return parsed.queryParameterNames.associateWith { parsed.getQueryParameter(it) ?: "" }
    }

    /** A new fragment for the path with the map as its arguments, or null if it names none. */
    fun getFragment(path: String, map: Map<String, Any?>? = null): Fragment? =
        ARouter.getInstance().build(path).with(toBundle(map)).navigation() as? Fragment

    /** Shows the path's fragment above the current one; a path that is no fragment is navigated to. */
    fun push(path: String, map: Map<String, Any?> = emptyMap()) {
        // A path that names no fragment is started as an activity instead, with the map as extras.
        val fragment = getFragment(path, map)
        if (fragment == null) {
            goActivity(path, map)
            return
        }
        show(path, fragment, replaceTop = false)
    }

    /** Pushes the uri's path with its query parameters. */
    fun pushUri(uri: String) {
        // The path is everything before the first "?": "/a/b?id=3" pushes "/a/b" with id "3" as a
        // String.
        push(uri.split("?")[0], getMapByUri(uri))
    }

    /** Swaps the top fragment for the path's. */
    fun replace(path: String, map: Map<String, Any?> = emptyMap()) {
        // Unlike push, a path that names no fragment does nothing here.
        val fragment = getFragment(path, map) ?: return
        show(path, fragment, replaceTop = true)
    }

    /** Goes back to the path if it is in the stack, else pushes it. */
    fun forward(path: String, map: Map<String, Any?> = emptyMap()) {
        // When the path is in the stack twice, the upper one is used.
        val index = stack.indexOfLast { it.first == path }
        if (index < 0) {
            push(path, map)
            return
        }
        val fm = BaseActivity.activity.supportFragmentManager
        val ft = fm.beginTransaction()
        // Every fragment above it is removed in the same transaction as the show.
        while (stack.size > index + 1) {
            ft.remove(stack.removeAt(stack.size - 1).second)
        }
        ft.show(stack[index].second)
        // commitAllowingStateLoss lets this run after onSaveInstanceState, though the change is
        // then not saved with the state.
        ft.commitAllowingStateLoss()
    }

    /** Drops the top fragment; with none left under it the activity finishes. */
    fun back() {
        // With one fragment or none left, back finishes the activity instead of leaving an empty
        // screen.
        if (stack.size <= 1) {
            stack.clear()
            // context is checked first, because reading activity before any activity exists
            // throws.
            BaseActivity.context?.let { BaseActivity.activity.finish() }
            return
        }
        val fm = BaseActivity.activity.supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(stack.removeAt(stack.size - 1).second)
        // push only hid the fragment below, so it is shown again here.
        ft.show(stack.last().second)
        ft.commitAllowingStateLoss()
    }

    /** Starts the path's activity with the map as extras. */
    fun goActivity(path: String, map: Map<String, Any?> = emptyMap()) {
        // Started from the last created or resumed activity.
        ARouter.getInstance().build(path).with(toBundle(map)).navigation(context)
    }

    /** Forgets the stack of a finished activity. */
    internal fun clear() {
        stack.clear()
    }

    private fun show(path: String, fragment: Fragment, replaceTop: Boolean) {
        val activity = BaseActivity.activity
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        // replace drops the top from both the stack and the activity. push only hides it, so back
        // can show it again.
        stack.lastOrNull()?.let { top ->
            if (replaceTop) {
                ft.remove(top.second)
                stack.removeAt(stack.size - 1)
            } else {
                ft.hide(top.second)
            }
        }
        // The path is both the fragment's tag and its stack key.
        ft.add(activity.containerId, fragment, path)
        stack.add(path to fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * Types are tried in order, so a Parcelable that is also Serializable is stored as Parcelable.
     * Any other type goes in as its toString().
     */
    private fun toBundle(map: Map<String, Any?>?): Bundle {
        val bundle = Bundle()
        map?.forEach { (key, value) ->
            when (value) {
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}
