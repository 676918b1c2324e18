package com.zm.module.task

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ys.peaswalk.R as MainR
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.common.utils.ScreenUtils
import com.zm.module.task.component.view.ZmX5WebView
import configs.APP_MAIN
import configs.Constants
import configs.baseUrl
import livedata.CoinInfoLiveData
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import wendu.webviewjavascriptbridge.WVJBWebView
import java.io.File
import java.time.Duration

/**
 * An empty BaseActivity that only hosts the routed fragments.
 */
class TaskHostActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class TaskPagesTest {
    private lateinit var controller: ActivityController<TaskHostActivity>
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        KueRouter.clear()
        controller = Robolectric.buildActivity(TaskHostActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.destroy()
        // Shut down only after the activity is destroyed, so nothing still running calls a stopped
        // server.
        StandInServer.shutdown()
    }

    private fun idle(ms: Long = 0) {
        // Each round sleeps 20 ms of real time so background threads can progress, then advances
        // the main looper 100 ms. ms = 0 gives one round without sleeping. idle(2000) gives 21
        // rounds: about 420 ms real time and 2.1 s of looper time.
        repeat((ms / 100 + 1).toInt()) {
            Thread.sleep(if (ms > 0) 20 else 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun open(path: String, page: String): Fragment {
        KueRouter.push(path, mapOf("url" to baseUrl() + page))
        idle()
        // Fails here if the route did not take, before any page call.
        assertEquals(path, KueRouter.currentLocation)
        return KueRouter.currentFragment!!
    }

    private fun web(fragment: Fragment, id: Int = R.id.webview): WebView = fragment.requireView().findViewById(id)

    /**
     * The page calls the handler registered under name; returns the handler's reply, waiting up to
     * waitMs for one that answers from a background coroutine.
     */
    private fun call(web: WebView, name: String, data: String = "{}", waitMs: Int = 0): Any? {
        var reply: Any? = null
        // The two web view types each have their own callFromPage. found is false when no handler
        // is registered under name.
        val found = if (web is WVJBWebView) web.callFromPage(name, data) { reply = it }
        else (web as ZmX5WebView).callFromPage(name, data) { reply = it }
        assertTrue("handler $name", found)
        idle()
        // Polls waitMs / 100 times. Each idle(100) is two rounds, so waitMs = 5000 allows up to 50
        // polls of 200 ms looper time each.
        repeat(waitMs / 100) { if (reply == null) idle(100) }
        return reply
    }

    /**
     * The last script the page was asked to run. It is empty when there is none, so contains
     * checks read false instead of failing on null.
     */
    private fun pageCall(web: WebView) = shadowOf(web).lastEvaluatedJavascript ?: ""

    @Test
    fun lotteryLoadsItsPageAndBackClosesOnlyOnThePagesAnswer() {
        val web = web(open("/module_task/lottery", "h5/daylottery")) as WVJBWebView
        assertEquals(baseUrl() + "h5/daylottery", shadowOf(web).lastLoadedUrl)
        val info = JSONObject(call(web, "getEquipmentInformation").toString())
        assertEquals(baseUrl(), info.getString("apiurl"))

        controller.get().onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(pageCall(web).contains("\"clickBack\""))
        // The page answering "1" keeps the page open. Only "0", below, lets the activity finish.
        assertTrue(web.answerFromPage("clickBack", "1"))
        idle()
        assertEquals("/module_task/lottery", KueRouter.currentLocation)

        controller.get().onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(web.answerFromPage("clickBack", "0"))
        idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun taskTabLoadsItsPageAndReloadsOnTaskRefreshAndOnThePagesAsk() {
        val web = web(open("/module_task/index", "task/index.html"))
        assertEquals(baseUrl() + "task/index.html", shadowOf(web).lastLoadedUrl)
        call(web, "refreshTask")
        assertEquals(1, shadowOf(web).reloadInvocations)
        // The page's own reload request also clears the history, unlike refreshTask.
        assertEquals("1", call(web, "reload"))
        assertEquals(2, shadowOf(web).reloadInvocations)
        assertTrue(shadowOf(web).wasClearHistoryCalled())
    }

    @Test
    fun savedValuesAreReadBackAndCopiedTextReachesTheClipboard() {
        val web = web(open("/module_task/index", "task/index.html"))
        assertEquals("1", call(web, "saveData", """{"key":"level","value":"7"}"""))
        assertEquals("7", call(web, "getData", """{"key":"level"}"""))
        // "-1" stands for a key that was never saved.
        assertEquals("-1", call(web, "getData", """{"key":"unsaved"}"""))
        assertEquals("1", call(web, "copyText", """{"text":"code42"}"""))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("code42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun urlsOpenInTheAppPageTheBrowserOrANativeRoute() {
        val web = web(open("/module_task/index", "task/index.html"))
        call(web, "openUrl", """{"url":"/task/page.html"}""")
        assertEquals("/module_task/page", KueRouter.currentLocation)
        // Pages opened this way use the x5webview id, not webview.
        val page = web(KueRouter.currentFragment!!, R.id.x5webview)
        assertEquals(baseUrl() + "task/page.html", shadowOf(page).lastLoadedUrl)
        assertEquals("false", call(page, "isLogin").toString())

        call(page, "openBrowser", """{"url":"${baseUrl()}h5/reflect"}""")
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(baseUrl() + "h5/reflect", browser.dataString)
        call(web, "downloadApk", """{"url":"${baseUrl()}app.apk"}""")
        assertEquals(baseUrl() + "app.apk", shadowOf(app).nextStartedActivity.dataString)

        call(web, "jumpToNative", """{"url":"/module_task/active?url=${Uri.encode(baseUrl() + "task/active.html")}"}""")
        assertEquals("/module_task/active", KueRouter.currentLocation)
        val active = web(KueRouter.currentFragment!!, R.id.webview_real)
        assertEquals(baseUrl() + "task/active.html", shadowOf(active).lastLoadedUrl)
    }

    @Test
    fun rewardVideoAnswersAndCallsThePageBackAfterTheReward() {
        val web = web(open("/module_task/lottery", "h5/daylottery"))
        assertEquals("1", call(web, "signInVideoAd"))
        // The reward arrives later: 31 rounds, about 3.1 s of looper time.
        idle(3000)
        assertTrue(pageCall(web).contains("\"signInVideoAdCallback\""))
    }

    @Test
    fun dialogsOpenFromThePage() {
        val fragment = open("/module_task/lottery", "h5/daylottery")
        val web = web(fragment)
        assertEquals("1", call(web, "showDialog", """{"coin":20,"type":1}"""))
        assertEquals("1", call(web, "signInShowDialog", """{"coin":30,"type":1}"""))
        call(web, "showNewCommerDialog", """{"coin":50}""")
        call(web, "showLotteryFailDialog", """{"coin":5}""")
        assertEquals("1", call(web, "showLotteryAdDialog", """{"coin":8,"callBack":"lotteryAdCallback"}"""))
        // showLotteryAdDialog is only checked by its reply, not by a tag.
        for (tag in listOf("exchangeDialog", "signInDialog", "newCommerDialog", "lotteryFailDialog")) {
            assertNotNull(tag, fragment.childFragmentManager.findFragmentByTag(tag))
        }
    }

    @Test
    fun coinRefreshAndReportsReachTheServer() {
        val web = web(open("/module_task/index", "task/index.html"))
        var updates = 0
        val observer = Observer<Any?> { updates++ }
        CoinInfoLiveData.observeForever(observer)
        // observeForever may deliver the current value at once, so the count is taken after
        // observing. refreshCoin must then add exactly one update.
        val before = updates
        assertEquals("1", call(web, "refreshCoin"))
        idle(2000)
        CoinInfoLiveData.removeObserver(observer)
        assertEquals(before + 1, updates)
        assertEquals("1", call(web, "reportStrategy", """{"act":"a","name":"n","strategy_id":"1"}"""))
    }

    @Test
    fun signInReminderAddsTheCalendarEventsOnceAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val web = web(open("/module_task/index", "task/index.html"))
        assertEquals("1", call(web, "signInReminder"))
        val events = shadowOf(app.contentResolver).insertStatements.filter { it.uri == CalendarContract.Events.CONTENT_URI }
        // One signInReminder call inserts eight calendar events.
        assertEquals(8, events.size)
    }

    @Test
    fun aRedRainReminderAllowedAtItsPromptIsAddedToTheCalendar() {
        val web = web(open("/module_task/lottery", "h5/daylottery"))
        // The red rain starts one hour (3 600 000 ms) from now.
        val start = System.currentTimeMillis() + 3_600_000
        var reply: Any? = null
        (web as WVJBWebView).callFromPage("openRedRainCalendar", """{"f":"红包雨","f1":"$start"}""") { reply = it }
        // Lets the permission request fragment be added before its result is delivered.
        idle()
        val calendar = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        shadowOf(app).grantPermissions(*calendar)
        @Suppress("DEPRECATION")
        controller.get().supportFragmentManager.findFragmentByTag("RxPermissions")!!
            .onRequestPermissionsResult(42, calendar, intArrayOf(0, 0))
        idle()
        assertEquals("1", reply)
        val events = shadowOf(app.contentResolver).insertStatements.filter { it.uri == CalendarContract.Events.CONTENT_URI }
        assertEquals(listOf("红包雨"), events.map { it.contentValues.getAsString(CalendarContract.Events.TITLE) })
    }

    @Test
    fun blockGameCallsWithoutJsonOrALevelAreAnsweredNo() {
        // The same checks run against both web view types.
        for (web in listOf(web(open("/module_task/page", "task/page.html"), R.id.x5webview), web(open("/module_task/lottery", "h5/daylottery")))) {
            // "level 3" is not JSON. The 5000 ms wait covers handlers that answer from a
            // background coroutine.
            assertEquals("0", call(web, "fankuaiWin", "level 3", waitMs = 5000))
            assertEquals("0", call(web, "fankuaiAdView", "{}", waitMs = 5000))
        }
    }

    @Test
    fun aSavedValueIsAnsweredWithNoTokenStoredOrNoKey() {
        val page = web(open("/module_task/page", "task/page.html"), R.id.x5webview)
        assertEquals("-1", call(page, "getData", """{"key":"SAVE_TOKEN"}"""))
        assertEquals("-1", call(page, "getData", "{}"))
    }

    @Test
    fun callPhoneWithDataThatIsNoJsonIsAnsweredNo() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        assertEquals("0", call(web(open("/module_task/page", "task/page.html"), R.id.x5webview), "callPhone", "tel 10086"))
        assertEquals("0", call(web(open("/module_task/lottery", "h5/daylottery")), "callPhone", "tel 10086"))
    }

    @Test
    fun aStrategyReportLackingAFieldIsAnsweredNo() {
        assertEquals("0", call(web(open("/module_task/page", "task/page.html"), R.id.x5webview), "reportStrategy", """{"act":"a","name":"n"}"""))
        assertEquals("0", call(web(open("/module_task/lottery", "h5/daylottery")), "reportStrategy", """{"act":"a","name":"n"}"""))
    }

    @Test
    fun thePagesSwitchTheMainScreensTabs() {
        KueRouter.push(APP_MAIN)
        var nav: BottomNavigationView? = null
        // Polls up to 100 times, 200 ms of looper time each, until the main screen's navigation
        // exists with its third item visible.
        repeat(100) { if (nav == null) { idle(100); nav = controller.get().findViewById<BottomNavigationView>(MainR.id.bottom_navigation)?.takeIf { it.menu.getItem(2).isVisible } } }
        val web = web(open("/module_task/lottery", "h5/daylottery"))
        call(web, "jumpToTab", """{"url":"/module_game/index"}""")
        assertEquals(APP_MAIN, KueRouter.currentLocation)
        assertEquals(MainR.id.navigation_tab2, nav!!.selectedItemId)
        call(web(open("/module_task/page", "task/page.html"), R.id.x5webview), "openTaskTab")
        assertEquals(MainR.id.navigation_tab3, nav!!.selectedItemId)
    }

    @Test
    fun theInviteCodeIsSharedAsAPosterAndAnEmptyCodeIsToldNotShared() {
        val web = web(open("/module_task/lottery", "h5/daylottery"))
        assertEquals("1", call(web, "inviteCode"))
        assertEquals("用户邀请码为空", ShadowToast.getTextOfLatestToast())
        // INVITE_CODE is global state. The finally block resets it so other tests still see an
        // empty code.
        Constants.INVITE_CODE = "code42"
        try {
            assertEquals("1", call(web, "inviteCode"))
            var share: Intent? = null
            // The poster share is started asynchronously, so the test polls for the chooser.
            repeat(100) { if (share == null) { idle(100); share = shadowOf(app).nextStartedActivity } }
            assertEquals(Intent.ACTION_CHOOSER, share!!.action)
            assertEquals("image/png", share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
            val poster = BitmapFactory.decodeFile(File(app.cacheDir, "share/poster.png").path)
            // The poster file is drawn at full screen width.
            assertEquals(ScreenUtils.getScreenWidth(), poster.width)
        } finally {
            Constants.INVITE_CODE = ""
        }
    }
}
