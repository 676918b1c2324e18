/*
 * Hosts the bottom-navigation shell: it builds up to four tab pages from the view model's tab
 * list, swaps them in the main_pager container, and handles back presses, push and shortcut
 * launches and notice rewards. Tabs the router resolves are stored slot by slot in mFragments and
 * menuIds, and the navigation listener maps a tapped menu item back to that slot for
 * setFragmentPosition. On every resume a cached notice URI is opened, and when it carries coin
 * parameters a coin dialog or rewarded video is offered before the cache is cleared. Push data
 * arrives either in the activity intent at creation or later through the sticky PUSHGO event, and
 * both routes go through pushJumpRouterByUrl.
 */
package com.ys.peaswalk.component

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.MyApplication
import app.SysNotifyReceiver
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bravavik.android.battery.DelayUtils
import com.bravavik.android.tracking.EventTracker
import com.bravavik.android.sound.RandomGate
import com.bravavik.android.sound.RingUtils
import com.bravavik.android.adloader.AdManager
import com.tencent.bugly.beta.Beta
import com.ys.peaswalk.R
import com.ys.peaswalk.viewmodule.HomeViewModel
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.ITabFragment
import com.zm.common.ImmersiveModeUtil
import com.zm.common.Kue
import com.zm.common.livedata.HotStartLiveData
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import com.zm.common.utils.DialogPool
import com.zm.common.utils.DialogPoolManager
import com.zm.common.utils.LogUtils
import com.zm.common.utils.ZMThreadUtils
import component.BackDialog
import configs.Constants
import configs.APP_MAIN
import configs.getSp
import configs.pushJumpRouterByUrl
import datareport.ReportUtils
import helpers.DataReportHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.ITaskFragment
import service.OnBottomNavigationSelected
import java.util.concurrent.atomic.AtomicBoolean
import utils.NormalAdDialogUtils

@Route(path = "/app/index")
class MainFragment : BaseFragment() {
    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }
    /**
     * Slot currently shown; -1 means none yet, so the first setFragmentPosition call has no old
     * page to hide and onHiddenChanged forwards nothing.
     */
    private var lastIndex = -1
    /**
     * Tab pages indexed by slot; menuIds at the same slot holds the route path without its query,
     * and menuIndexs at that slot holds the menu item id.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Filled in slot order 0, 1, 2 and so on, and mutableMapOf keeps insertion order, so the
     * running index in getBottomNavigationFragment and switchFragment equals the key.
     */
    private var menuIds: MutableMap<Int, String> = mutableMapOf()
    /**
     * Every route path the router resolves must be a key here, because getValue throws
     * NoSuchElementException for any other path while the menu is being built.
     */
    private val menuIcons = mapOf(
            "/module_walk/index" to R.drawable.skin_menu1,
            "/module_game/index" to R.drawable.skin_menu2,
            "/module_task/index" to R.drawable.skin_menu3,
            "/module_mine/index" to R.drawable.skin_menu4,
            "/module_ks_video/index" to R.drawable.skin_menu_ks_video)
    /**
     * Only four menu slots exist, so a fifth resolved tab would index past the end of this list in
     * the navTabs observer.
     */
    private val menuIndexs = listOf(
            R.id.navigation_tab1,
            R.id.navigation_tab2,
            R.id.navigation_tab3,
            R.id.navigation_tab4)
    val TAG = "MainFragment"

    var name = ""
    /**
     * Set by the sticky qid-change event and consumed on the next selection of the first tab, so
     * the walk-only event is posted once per change.
     */
    private var QIDIsChanged = AtomicBoolean(false)

    /**
     * Called after each real tab switch. A rate of zero or less from the in_tab_chaping ad config
     * turns the interstitial off; otherwise RandomGate decides, and the ad is laid into
     * main_pager.
     */
    private fun changTabAd() {
        val rate = AdManager.getExtendInt("in_tab_chaping", "rate")
        if (rate > 0) {
            val selected = RandomGate.check(rate)
            if (selected) {
                NormalAdDialogUtils.showInterstitialAd(
                        fragment = this@MainFragment,
                        root = requireView().findViewById<FrameLayout>(R.id.main_pager),
                        adPosId = "in_tab_chaping"
                )
            }
        }
    }

    /**
     * getAndSet clears the flag in the same step, so two quick selections cannot both see true.
     */
    private fun consumerQIDIsChanged(): Boolean {
        return QIDIsChanged.getAndSet(false)
    }

    /**
     * Runs on each onResume. The work is moved to the main thread because it routes and opens
     * dialogs on this fragment.
     */
    private fun delayRouterPush() {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                delayRouterPushAction(this@MainFragment)
            }
        }
    }

    /**
     * Opens the cached notice URI and can offer its coin reward. Example: a cache of
     * /x/page?id=7&coin_int=50&adtype_int=2&notify_id_int=3 gives rate 50, type 2 and notify id 3.
     * The route is cut one character before coin_int, leaving /x/page?id=7. An empty cache returns
     * at once.
     */
    private suspend fun delayRouterPushAction(fragment: MainFragment) {
        val delaySwitchNoticeCacheString = SysNotifyReceiver.getNoticeUri()
        if (delaySwitchNoticeCacheString.isEmpty()) return

        var pushUri = delaySwitchNoticeCacheString

        var delayAdRate = 0
        var delayAdType = 0
        var notifyId = 0
        var notifyShowId = 0
        val noticeCompileParam = "coin_int"

        val uriTemp = Uri.parse(pushUri)
        val coinIntRate = uriTemp.getQueryParameter(noticeCompileParam)
        val coinTypeId = uriTemp.getQueryParameter("adtype_int")
        val coinNotifyId = uriTemp.getQueryParameter("notify_id_int")
        val coinNotifyShowId = uriTemp.getQueryParameter("notify_show_id_int")

        // The two reward parameters are parsed only when coin_int and adtype_int are both present.
        // A non-numeric value, or a missing notify id, counts as 0, so a bad reward is not offered
        // and the notice is still opened and cleared.
        if (coinIntRate != null && coinTypeId != null) {
            delayAdRate = coinIntRate.toIntOrNull() ?: 0
            delayAdType = coinTypeId.toIntOrNull() ?: 0
            notifyId = coinNotifyId?.toIntOrNull() ?: 0
            notifyShowId = coinNotifyShowId?.toIntOrNull() ?: 0
            pushUri = pushUri.substring(0, pushUri.indexOf(noticeCompileParam) - 1)
        }

        try {
            // A path ending in /index names a bottom tab, so it is switched in place through the
            // main service instead of being pushed as a new page.
            if (pushUri.endsWith("/index")) {
                (KueRouter.service("/main/service") as? OnBottomNavigationSelected)?.switchFragment(pushUri)
            } else {
                KueRouter.pushUri(pushUri)
            }
            // Type mapping: 1 gives tagCode 0, 2 gives 1, 3 selects the video path, and any other
            // positive type keeps 0. A zero rate or type, including an unparsable one, skips the
            // reward entirely.
            if (delayAdRate > 0 && delayAdType > 0) {
                var tagCode = 0
                if (delayAdType == 1) {
                    tagCode = 0
                } else if (delayAdType == 2) {
                    tagCode = 1
                } else if (delayAdType == 3) {
                    tagCode = -1
                }
                if (tagCode == -1) {
                    // The reward is requested only from the video's completion callback. The cache
                    // is cleared here because the return skips the clear at the end of the method.
                    NormalAdDialogUtils.showVideoAd(
                            fragment,
                            fragment.requireView().findViewById<FrameLayout>(R.id.main_pager),
                            "in_notice_video"
                    ) {
                        SysNotifyReceiver.requestNoticeReward(notifyId, notifyShowId, DelayRouterPushVideoStepCallback(fragment))
                    }
                    SysNotifyReceiver.setNoticeUri("")
                    return
                }
                // The dialog receives the rate as its count along with tagCode. Its callback asks
                // for the notice reward, and the result goes to DelayRouterPushDoubleStepCallback.
                NormalAdDialogUtils.showCoinDialog(
                        fragment,
                        delayAdRate,
                        tagCode,
                        "",
                        "金币翻倍",
                        "in_notice_video",
                        "in_notice_dialog",
                        callback = {
                            SysNotifyReceiver.requestNoticeReward(notifyId, notifyShowId, DelayRouterPushDoubleStepCallback(fragment))
                        }
                )
            }
        } catch (e: Exception) {
            // A routing failure still clears the cache, so a URI that throws is not retried on
            // every resume.
            SysNotifyReceiver.setNoticeUri("")
        }
        // 清缓存
        SysNotifyReceiver.setNoticeUri("")
    }

    /**
     * True while the current time is past the timestamp stored for this UID; with no stored value,
     * the default 0 makes it true.
     */
    private fun isShowDialog(): Boolean {
        val sp = Kue.kue.getSp()
        val onBackPressClickTime = sp.getLong("onBackPress_${Constants.UID}", 0)
        return System.currentTimeMillis() > onBackPressClickTime
    }

    /**
     * Adds the page to main_pager without showing or hiding any other page, so its view exists
     * before the tab is first chosen. A page that is already added is left as is, and an empty
     * transaction is committed.
     */
    private fun preLoadFragment(position: Int) {
        val ft = childFragmentManager.beginTransaction()
        val currentFragment = mFragments.get(position)
        if (!currentFragment.isAdded) {
            LogUtils.e("TaskFragment", "preLoadFragment")
            childFragmentManager.beginTransaction().remove(currentFragment).commit()
            ft.add(R.id.main_pager, currentFragment)
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the page at the given slot and hides every other added page in one transaction.
     * Selecting the current slot returns at once, so a listener call that follows a direct switch
     * to the same slot does nothing.
     */
    private fun setFragmentPosition(position: Int) {

        try {
            if (lastIndex == position) return
            val ft = childFragmentManager.beginTransaction()
            // An out-of-range slot throws here, before lastIndex changes, and is caught and logged
            // below.
            val fragment = mFragments[position]
            val oldFragment = if (lastIndex >= 0) mFragments[lastIndex] else null
            val displayFragmentList: MutableList<Fragment> = mutableListOf()
            mFragments.forEach {
                if (it != fragment && it.isAdded) {
                    displayFragmentList.add(it)
                }
            }
            for (f in displayFragmentList) {
                ft.hide(f)
            }

            // 在重复使用的同一个 Fragment 的实例上添加事务时，一次只允许有一个事务。
            // 当添加事务时，该 Fragment 会标记为已添加到容器中。
            // 重复添加 Fragment 将抛出异常
            lastIndex = position
            oldFragment?.let { ft.hide(it) }
            if (!fragment.isAdded) {
                childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                ft.add(R.id.main_pager, fragment)
            }
            ft.show(fragment)
            ft.commitAllowingStateLoss();
            // The task tab's page must implement ITaskFragment, or the cast below throws
            // ClassCastException, which this method does not catch.
            if (fragment is ITabFragment) {
                fragment.clickUploadData()
            }
            val path = menuIds[position]
            if (path != null && path.startsWith("/module_task/index")) {
                (fragment as ITaskFragment).refresh()
            }
            // The interstitial check runs only on an actual switch, not when the current tab is
            // reselected.
            changTabAd()
        } catch (e: IndexOutOfBoundsException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * The non-cancelable back dialog is queued in the main pool at priority 1 rather than shown
     * directly; onDestroy destroys that pool.
     */
    private fun showDialog() {
        val dialog = BackDialog.newInstance()
        dialog.isCancelable = false
        val pool = DialogPoolManager.create("main")
        pool.put(DialogPool.PriorityDialog(dialog, "back", childFragmentManager, 1))
    }

    /**
     * Looks up the page by route path without its query. When no slot matches, slot 0's page is
     * returned; null comes back only before any tab is built.
     */
    internal fun getBottomNavigationFragment(path: String): Fragment? {
        if (mFragments.isNullOrEmpty()) return null
        var index = 0
        var result = mFragments[0]
        for ((key, value) in menuIds) {
            if (value == path) {
                result = mFragments[index]
                break
            }
            index++
        }
        return result
    }

    /**
     * Same lookup, but a match also brings the main page forward when another page is on top. It
     * then selects the tab's menu item, which shows the page through the navigation listener.
     */
    internal fun switchFragment(path: String): Fragment? {
        if (mFragments.isNullOrEmpty()) return null
        var index = 0
        var result = mFragments[0]
        for ((key, value) in menuIds) {
            if (value == path) {
                if (KueRouter.currentFragment != this) {
                    KueRouter.forward(APP_MAIN)
                }

                view?.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.selectedItemId =
                        menuIndexs[index]
                result = mFragments[index]
                break
            }
            index++
        }
        return result
    }

    private var lastBackPressed: Long = 0
    /**
     * Consumes every back press. When the stored time allows, the back dialog is shown. Otherwise
     * a second press within 5000 ms runs the base handling and sends the user to the home screen,
     * and a first press shows the exit toast and starts the window.
     */
    override fun onBackPressed(): Boolean {

        if (isShowDialog()) {
            showDialog()
            return true
        }

        if (System.currentTimeMillis() - lastBackPressed < 5 * 1000) {
            super.onBackPressed()
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } else {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.BOTTOM, 0, 300)
                show()
            }
            lastBackPressed = System.currentTimeMillis()
        }
        return true
    }

    /**
     * Request code for the battery permission request; the activity-result observer matches on it.
     */
    private val BATTERY_REQUEST_CODE = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The immersive setup is posted to the main thread and skipped if the fragment has no
        // activity; onFragmentFirstVisible repeats it.
        GlobalScope.launch(Dispatchers.Main) {
            activity?.let {
                ImmersiveModeUtil.quitFullScreen(requireActivity())
                ImmersiveModeUtil.setStatusBarTransparent(requireActivity())
                ImmersiveModeUtil.setStatusBarDarkMode(requireActivity(), true)
            }

        }
        // Push data is read in onCreate, before the view exists, so pushGO works on the activity
        // intent and the sticky PUSHGO event rather than on views.
        pushGO()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogPoolManager.destroy("main")
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        LogUtils.tag("MainFragment").i("onFragmentFirstVisible")

        Beta.checkUpgrade(false, false)

        // Sticky, so a qid change posted before this fragment was first visible still sets the
        // flag.
        LiveEventBus
                .get("key_myapplication_qid_change", Boolean::class.java)
                .observeSticky(this) {
                    LogUtils.tag("qidChange").i("MainFragment qid changed  OperateManager.loadConfig()")
                    QIDIsChanged.set(true)
                }

        activity?.let {
            DelayUtils.requestBatteryPermission(it, BATTERY_REQUEST_CODE)
        }
        LogUtils.tag("MainFragment").i("dialog sort : 用户协议已展示过，请求广告权限，定位权限，设置壁纸")
        // The app_active event is sent 3000 ms later on a worker thread and marked as reported
        // only after that. The startup report is sent at once.
        if (MyApplication.needOnlineReport()) {
            ZMThreadUtils.runDelayInSubThread(3000L) {
                LogUtils.tag("report online").d("MainFragment 冷启动 onLine 上报 ")
                DataReportHelper.report(
                        "",
                        mapOf(
                                "campaign_id" to "app_active"
                        )
                )
                MyApplication.onOnlineReported()
            }
            ReportUtils.reportStartup()
        }

        if (this.activity != null) {
            val window = BaseActivity.activity.window
            val decorView = window.decorView
            val backColor = ContextCompat.getColor(requireActivity(), R.color.light_white)
            decorView.background = ColorDrawable(backColor)


            ImmersiveModeUtil.quitFullScreen(requireActivity())
            ImmersiveModeUtil.setStatusBarTransparent(requireActivity())
            ImmersiveModeUtil.setStatusBarDarkMode(requireActivity(), true)
        }

        // Rebuilds the menu each time the tab list is emitted. Tabs the router cannot resolve are
        // skipped, and each resolved tab takes the next free slot for its menu item, title, icon
        // and page.
        viewModel.navTabs.observe(this, Observer {
            val navigation = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
            val menu = navigation.menu
            it?.withIndex()?.let { iterator ->
                for ((index, tab) in iterator) {
                    // The full path with its query gives the router's argument map. The path
                    // without the query picks the fragment and is the key stored in menuIds.
                    val mapByUri = router.getMapByUri(tab.path)
                    val path = tab.path.split("?")[0]
                    val fragment =
                            router.getFragment(path, mapByUri)
                    if (fragment != null) {
                        // The menu position is the count of tabs resolved so far, so menuIds,
                        // the menu items and mFragments stay in step when a tab is skipped.
                        val slot = mFragments.size
                        menuIds[slot] = path
                        val item = menu.findItem(menuIndexs[slot])
                        item.title = tab.name
                        item.setIcon(menuIcons.getValue(path))
                        item.isVisible = true
                        mFragments.add(fragment)
                    }
                }
            }
            // A second pass runs after all slots are filled, so the task page's slot can be found
            // by its path and preloaded, and a news tab sets Constants.KK.
            it?.withIndex()?.let { iterator ->
                for ((index, tab) in iterator) {
                    LogUtils.e("TaskFragment", "path=${tab.path}")
                    if (tab.path.startsWith("/module_task/index")) {
                        menuIds.filterValues { it == tab.path.split("?")[0] }.keys.firstOrNull()?.let { preLoadFragment(it) }
                    }

                    if (tab.path.startsWith("/module_news/index")) {
                        Constants.KK = true
                    }
                }
            }

            // The listener is set before the first item is selected, so this selection shows slot
            // 0 through setFragmentPosition.
            requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                    .setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
            navigation.selectedItemId = menuIndexs[0]
        })

        val navigation = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // A null tint list keeps the menu icons in their own colors.
        navigation.itemIconTintList = null
        // The tabs are requested only after the observer above is registered, so the first
        // emission builds the menu.
        viewModel.loadNavTabs()

        OnActivityResultLiveData.observe(this, Observer {
            LogUtils.debug("BatteryTag", "onActivityResult requestCode=${it.requestCode},resultCode=${it.resultCode}")
            // Only the battery request's result re-checks the permission; other request codes are
            // ignored.
            if (it.requestCode == BATTERY_REQUEST_CODE) {
                activity?.let {
                    DelayUtils.checkBatteryPermission(it)
                }
            }
        })

        // Each hot start re-checks the battery permission as well.
        HotStartLiveData.observe(this, Observer {
            LogUtils.debug("BatteryTag", "热启 去执行后台运行弹窗相关逻辑")
            activity?.let {
                DelayUtils.checkBatteryPermission(it)
            }
        })

        // Sticky, so a tab_update posted earlier switches to slot 1 as soon as it is observed.
        // setFragmentPosition runs first, so the listener call that follows the menu selection
        // finds the same slot and returns at once.
        LiveEventBus
                .get("tab_update", Boolean::class.java)
                .observeSticky(this) {
                    setFragmentPosition(1)
                    requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
                            menuIndexs[1]
                }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hidden state on to the current page only when lastIndex points at an existing
        // slot.
        if (mFragments.size > lastIndex && lastIndex != -1) {
            mFragments[lastIndex].onHiddenChanged(hidden)
        }
    }

    override fun onResume() {
        super.onResume()
        Constants.currentIsNormalPage = true

        // Every resume retries the cached notice. The cache is cleared after each attempt, so a
        // notice is opened once.
        delayRouterPush()
    }

    override fun onVisible() {
        super.onVisible()
        Constants.currentIsNormalPage = true
        LogUtils.debug("LAUNCHER", "当前已进入用户版界面")
        ReportUtils.reportPageShow(
                false
        )
    }

    /**
     * Uses the tapped item's position in the menu as the slot to show, and returns true so the
     * item is marked selected. Tapping the first tab also posts the walk-only qid event when a
     * change is pending.
     */
    private val mOnNavigationItemSelectedListener =
            BottomNavigationView.OnNavigationItemSelectedListener { item ->
                RingUtils.playPsychonautsSound()
                val navigation =
                        requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                val menu = navigation.menu
                for (index in 0 until menu.size()) {
                    val tab = menu.getItem(index)
                    if (item.itemId == tab.itemId) {
                        setFragmentPosition(index)
                        if (item.itemId == R.id.navigation_tab1) {
                            if (consumerQIDIsChanged()) {
                                LiveEventBus.get("key_myapplication_qid_change_only_walkfragment", Boolean::class.java).post(true)
                            }
                        }
                    }
                }
                return@OnNavigationItemSelectedListener true
            }

    /**
     * Handles push and shortcut launches. The activity intent is read on the main thread after
     * creation, and later ones arrive through the sticky PUSHGO event.
     */
    fun pushGO() {
        GlobalScope.launch(Dispatchers.Main) {
            val shortcutId = activity?.intent?.getIntExtra("shortcutId", -1)
            if (shortcutId != -1) {
                EventTracker.report("user_action", listOf("shortcut", "shortcut_click", "null", "null", shortcutId.toString()))
            }
            val pushGO = activity?.intent?.getStringExtra("push")
            LogUtils.tag("KueRouter").d("main PUSHGO = $pushGO")
            if (!pushGO.isNullOrEmpty()) {
                // 支持非主页跳转，非主页跳转情况下直接去主页
                if (KueRouter.currentFragment != this@MainFragment) {
                    router.forward(APP_MAIN)
                }

                (KueRouter.service("/main/service") as? OnBottomNavigationSelected)?.let {
                    pushJumpRouterByUrl(it, pushGO)
                }
                // The push extra and the intent key and value in Constants are reset, so the same
                // push is not handled again.
                activity?.intent?.removeExtra("push")
                Constants.intentKey = "none"
                Constants.intentValue = ""
            }
            delay(1000)
            LiveEventBus
                    .get("login", Boolean::class.java)
                    .observeSticky(this@MainFragment) { }

        }

        // Sticky, so an Intent posted before this registration is handled now. Unlike the intent
        // path, it does not bring the main page forward first.
        LiveEventBus
                .get("PUSHGO", Intent::class.java)
                .observeSticky(this) {
                    val shortcutId = it.getIntExtra("shortcutId", -1)
                    if (shortcutId != -1) {
                        EventTracker.report("user_action", listOf("shortcut", "shortcut_click", "null", "null", shortcutId.toString()))
                    }
                    val pushGO = it.getStringExtra("push")
                    LogUtils.tag("startTrack").d("MainFragment observeSticky SP.PUSHGO = $pushGO")
                    if (!pushGO.isNullOrEmpty()) {
                        (KueRouter.service("/main/service") as? OnBottomNavigationSelected)?.let { selected ->
                            pushJumpRouterByUrl(selected, pushGO)
                        }
                        activity?.intent?.removeExtra("push")
                        Constants.intentKey = "none"
                        Constants.intentValue = ""
                    }

                }
    }

}
