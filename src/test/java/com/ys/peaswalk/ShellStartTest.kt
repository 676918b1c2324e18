package com.ys.peaswalk

import android.os.Looper
import android.widget.FrameLayout
import app.SysNotifyReceiver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ys.peaswalk.component.KsVideoFragment
import com.ys.peaswalk.component.MainFragment
import com.ys.peaswalk.component.SplashAdFragment
import com.zm.module.walk.component.HomeFragment
import com.zm.common.router.KueRouter
import com.zm.module.task.component.TaskFragment
import configs.baseUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.shellTabs
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShellStartTest {

    @Before
    fun startServer() {
        StandInServer.start()
    }

    @After
    fun stopServer() {
        StandInServer.shutdown()
    }

    @Test
    fun coldStartShowsTheSplashFromItsRoute() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work the activity posted, so the router has opened the splash route before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/app/splashAd", KueRouter.currentLocation)
        val splash = KueRouter.currentFragment
        assertTrue(splash is SplashAdFragment)
        assertNotNull(activity.findViewById<FrameLayout>(R.id.container_splash_ad))
    }

    @Test
    fun aNewIntentGoesThroughTheSplashAsAHotStartAndIsHandedOn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val push = android.content.Intent(controller.get(), MainActivity::class.java).putExtra("push", "/module_walk/index")
        // No idle follows, so the splash with its hot-start flag has to be current as soon as
        // newIntent returns.
        controller.newIntent(push)
        val splash = KueRouter.currentFragment as SplashAdFragment
        assertTrue(splash.requireArguments().getBoolean("isHotstartBack"))
        // assertEquals goes through Intent.equals, which compares identity. The activity must hand
        // back the very intent it received, not a copy.
        assertEquals(push, controller.get().consumeIntentTask())
    }

    @Test
    fun theSplashHandsOnToTheMainScreenWithTheServersTabsAndTheServiceSwitchesThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the first menu item to become visible. That is taken as the sign that the tabs
        // from the server have been applied.
        val nav = waitFor { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.takeIf { it.menu.getItem(0).isVisible } }
        assertTrue(KueRouter.currentFragment is MainFragment)
        assertEquals(listOf("走路", "成语", "任务"), (0..2).map { nav.menu.getItem(it).title.toString() })
        assertTrue(activity.supportFragmentManager.fragments.first { it is MainFragment }
            .childFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        // The task route selects the third tab through the service alone, without touching the
        // navigation view.
        KueRouter.service<OnBottomNavigationSelected>("/main/service").switchFragment("/module_task/index")
        assertEquals(R.id.navigation_tab3, nav.selectedItemId)
        // The task tab loads the page the server names, and a call from that page is answered.
        val task = waitFor { activity.supportFragmentManager.fragments.first { it is MainFragment }
            .childFragmentManager.fragments.firstOrNull { it is TaskFragment && it.isVisible }?.view }
        val web = task.findViewById<WVJBWebView>(com.zm.module.task.R.id.webview)!!
        assertEquals(baseUrl() + "task/index.html", shadowOf(web).lastLoadedUrl)
        var info: Any? = null
        assertTrue(web.callFromPage("getEquipmentInformation", "{}") { info = it })
        // The page's answer arrives later, so info is polled. Its apiurl has to match the base URL
        // the app was set up with.
        assertEquals(baseUrl(), JSONObject(waitFor { info }.toString()).getString("apiurl"))
        activity.finish()
    }

    @Test
    fun theKsVideoTabShowsWhenTheServersListNamesIt() {
        // shellTabs is global. It is restored in finally so the next test sees the default list
        // even if this one fails.
        val tabs = shellTabs
        shellTabs = tabs + ("/module_ks_video/index" to "视频")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val nav = waitFor { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.takeIf { it.menu.getItem(3).isVisible } }
            assertEquals("视频", nav.menu.getItem(3).title.toString())
            nav.selectedItemId = R.id.navigation_tab4
            shadowOf(Looper.getMainLooper()).idle()
            val main = activity.supportFragmentManager.fragments.first { it is MainFragment }
            assertTrue(main.childFragmentManager.fragments.any { it is KsVideoFragment && it.isAdded && !it.isHidden })
            activity.finish()
        } finally {
            shellTabs = tabs
        }
    }

    @Test
    fun aTabThatResolvesToNoScreenIsSkippedAndTheTaskTabAfterItIsStillPreloaded() {
        val tabs = shellTabs
        // The middle route has no screen here. The expected titles below drop it, leaving two
        // tabs, while the task tab after it must still be added.
        shellTabs = listOf(tabs[0], "/module_mine/index" to "我的", tabs[2])
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val nav = waitFor { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.takeIf { it.menu.getItem(0).isVisible } }
            assertEquals(listOf("走路", "任务"), (0..1).map { nav.menu.getItem(it).title.toString() })
            val main = activity.supportFragmentManager.fragments.first { it is MainFragment }
            assertTrue(main.childFragmentManager.fragments.any { it is TaskFragment && it.isAdded })
            activity.finish()
        } finally {
            shellTabs = tabs
        }
    }

    @Test
    fun aNoticeWhoseRewardIsNotANumberIsStillHandledAndCleared() {
        // "many" cannot be read as a number. The test only requires that startup survives it and
        // that the stored notice is cleared to empty.
        SysNotifyReceiver.setNoticeUri("/module_game/index?coin_int=many&adtype_int=1&notify_id_int=1&notify_show_id_int=1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.takeIf { it.menu.getItem(0).isVisible } }
        waitFor { SysNotifyReceiver.getNoticeUri().takeIf { it.isEmpty() } }
        activity.finish()
    }

    /** Runs the main looper, leaving the server's replies time to come, until block gives a value. */
    private fun <T> waitFor(block: () -> T?): T {
        // Up to 200 rounds of 100 ms of looper time. On timeout the final block()!! throws instead
        // of giving a message.
        repeat(200) {
            block()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return block()!!
    }
}
