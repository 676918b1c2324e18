/*
 * Decides whether to start a runtime-permission round and hands the list to a headless
 * ZmPermissionsFragment on the host's fragment manager. Type 1 reads its list from
 * PermissionCache, while other types rely on setPermissionList being called first. Rounds closer
 * together than ZmPermissionsFragment.permissionInterval, measured from the time kept in
 * LauncherSP, are skipped and the callback runs at once.
 */
package com.android.sdk.ent.utils.permission

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.sdk.ent.PermissionEntity
import com.android.sdk.ent.utils.LauncherSP
import com.bravavik.android.core.PermissionCache
import com.bravavik.android.log.Logger

class ZmPermissions {
    private val tag = ZmPermissions::class.java.simpleName
    private var fragmentManager: FragmentManager? = null
    /**
     * Stays null until setPermissionList or a type-1 check fills it, and the request only starts
     * once it is set.
     */
    private var permissionList: List<PermissionEntity>? = null
    constructor(fragmentActivity: FragmentActivity){
        fragmentManager = fragmentActivity.supportFragmentManager
    }
    constructor(fragment: Fragment) {
        fragmentManager = fragment.childFragmentManager
    }

    /**
     * The callback runs when the fragment finishes the round, or directly here when the round is
     * skipped because the cache is empty or the throttle applies.
     */
    fun checkPermissions(permissionType :Int = 2 ,callback: () -> Unit = { }){
        if(permissionType==1){//初始化权限
            if(PermissionCache.getPermissions() == null){
                callback()
                return
            }else{
                permissionList = PermissionCache.getPermissions()
            }

        }

        // elapsedRealtime resets on reboot, so a negative diffTime means the last attempt was
        // before a restart and does not hold the check back.
        val timeNow = SystemClock.elapsedRealtime()
        val timeLast = LauncherSP.getLastPermissionTime()
        val diffTime = timeNow - timeLast
        // Example: with the two-hour interval of 7,200,000 ms, a last request 3,600,000 ms ago
        // falls inside the range, so the round is skipped.
        if (diffTime in 0 until ZmPermissionsFragment.permissionInterval) {//两个小时（测试模式五分钟）
            Logger.log("权限申请 距离上次设置权限时间不超过2小时，不调用权限" )
            callback()
            return
        }
        //记录权限申请sp
        Logger.log("去调用权限" )
        if (fragmentManager!=null && permissionList !=null){
            // The time is stored before any dialog shows, so the interval counts from the start of
            // a round, not its end.
            LauncherSP.setLastPermissionTime(SystemClock.elapsedRealtime())
            lazyFragment(fragmentManager!!).get().startPermissionCheck(permissionType,permissionList!!,callback)
        }
    }

    /**
     * A new Provider is built on each call, so its cached field lasts only for that call; reuse
     * across calls comes from the tag lookup in getOrCreateFragment.
     */
    private fun lazyFragment(fragmentManager: FragmentManager): Provider<ZmPermissionsFragment> {
        return object : Provider<ZmPermissionsFragment> {
            private var fragment: ZmPermissionsFragment? = null

            @Synchronized
            override fun get(): ZmPermissionsFragment {
                if (fragment == null) {
                    fragment =
                        getOrCreateFragment(fragmentManager)
                }
                return fragment!!
            }
        }
    }

    private interface Provider<V> {
        fun get(): V
    }

    fun findFragment(fragmentManager: FragmentManager): ZmPermissionsFragment? {
        return fragmentManager.findFragmentByTag(tag) as ZmPermissionsFragment?
    }


    private fun getOrCreateFragment(fragmentManager: FragmentManager): ZmPermissionsFragment {
        var fragment = findFragment(fragmentManager)
        if (fragment == null) {
            fragment = ZmPermissionsFragment()
            // commitNow attaches the fragment synchronously, so it is added before
            // startPermissionCheck asks it to request permissions.
            fragmentManager.beginTransaction().add(fragment, tag).commitNow()
        }
        return fragment
    }



    fun setPermissionList(list: List<PermissionEntity>):ZmPermissions{
        permissionList = list
        return this
    }
}
