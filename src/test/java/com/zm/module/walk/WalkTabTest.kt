package com.zm.module.walk

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.SysNotifyReceiver
import com.ys.peaswalk.MainActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.module.walk.component.HomeFragment
import com.zm.module.walk.component.NewsChildFragment
import com.zm.module.walk.data.AdViewEntity
import com.zm.module.walk.dialog.SignDialogFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import component.ExchangeDialog
import component.GetCoinDialogFragment
import component.NewcomerDialog
import configs.getSp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.StandInServer
import server.StandInState
import receiver.ChargeReceiver
import server.WalkState
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalkTabTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity: FragmentActivity get() = controller.get()

    @Before
    fun setUp() {
        // Both states are reset before the server starts and the activity is set up, so first
        // requests see a fresh user.
        StandInState.reset()
        WalkState.reset()
        StandInServer.start()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Walks the full lifecycle, so the activity's receivers and observers are torn down before
        // the server stops.
        controller.pause().stop().destroy()
        StandInServer.shutdown()
    }

    /** Runs the main looper (advancing its clock) until the condition holds. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The limit is 10 s of real time. Each round advances the looper 50 ms and sleeps 10 ms so
        // background requests can finish.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Walks the added fragments recursively, so fragments inside nested child managers are found
     * too.
     */
    private fun added(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter { it.isAdded }.flatMap { listOf(it) + added(it.childFragmentManager) }

    private inline fun <reified T : Fragment> shown(): T? =
        added(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    /** Waits for the walk tab, the main screen's first tab, once its data is in. */
    private fun openHome(): HomeFragment {
        waitUntil("home") { shown<HomeFragment>() != null }
        val home = shown<HomeFragment>()!!
        // The bubble coins being set marks the home data as loaded.
        waitUntil("bubbles") { home.mViewModel?.randomCoins?.value != null }
        return home
    }

    /** Signs today once, so the daily sign-in dialog stays away. */
    private fun signedToday() {
        // One signed day dated today plus the newcomer reward taken keeps both the sign-in and
        // newcomer dialogs from covering the tab.
        WalkState.signDays = 1
        WalkState.lastSignDay = java.time.LocalDate.now()
        WalkState.newcomerReceived = true
    }

    @Test
    fun homeShowsBalanceAndBubbles_firstBubbleAddsCoinsAndOffersDoubling() {
        signedToday()
        StandInState.addCoins(1000)
        val home = openHome()
        waitUntil("balance") { home.mViewBinding.coinNumberText.text.toString() == "1000" }
        assertEquals(View.VISIBLE, home.mViewBinding.coin2Text.visibility)

        home.mViewBinding.coin1Text.performClick()
        // A start of 1000 plus the first bubble's 30 gives 1030. Doubling adds another 30, giving
        // 1060.
        waitUntil("bubble coins") { StandInState.coins.get() == 1030 }
        waitUntil("exchange dialog") { shown<ExchangeDialog>()?.view != null }
        val dialogView = shown<ExchangeDialog>()!!.requireView()
        val confirm = dialogView.requireViewById<TextView>(R.id.tv_exchange_confirm)
        assertEquals("看视频金币翻倍", confirm.text.toString())

        confirm.performClick()
        waitUntil("doubled coins") { StandInState.coins.get() == 1060 }
    }

    @Test
    fun secondBubblePaysAfterTheRewardVideo() {
        signedToday()
        val home = openHome()
        home.mViewBinding.coin2Text.performClick()
        // Starting from 0, the video bubble pays 40.
        waitUntil("video bubble coins") { StandInState.coins.get() == 40 }
        waitUntil("plain exchange dialog") { shown<ExchangeDialog>()?.view != null }
        val confirm = shown<ExchangeDialog>()!!.requireView().requireViewById<TextView>(R.id.tv_exchange_confirm)
        assertEquals("开心收下", confirm.text.toString())
    }

    @Test
    fun activityBubbleAfterAShorterListOpensTheFirstBubble() {
        signedToday()
        val home = openHome()
        val model = home.mViewModel!!
        model.activityBubbles.observe(home) {}
        model.triggerActivityCoin()
        waitUntil("bubbles") { model.activityBubbles.value?.size == 3 }
        model.clickActivityBubble()
        shadowOf(Looper.getMainLooper()).idle()
        model.clickActivityBubble()
        shadowOf(Looper.getMainLooper()).idle()

        // The list was three long and clicked twice. Cut to one bubble, the next click must open
        // the first bubble's link.
        WalkState.activityBubbles = 1
        model.triggerActivityCoin()
        waitUntil("shorter list") { model.activityBubbles.value?.size == 1 }
        model.clickActivityBubble()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var last: Intent? = null
        // Drains the started-activity queue, keeping only the latest intent.
        while (true) last = app.nextStartedActivity ?: break
        assertTrue(last!!.dataString!!.endsWith("/h5/bubble1"))
    }

    @Test
    fun signDialogOpensOnceADay_signingAddsTheDaysCoins_remindIsKept() {
        WalkState.newcomerReceived = true
        val home = openHome()
        // Nothing is signed yet today, so the sign dialog opens by itself.
        waitUntil("sign dialog") { shown<SignDialogFragment>()?.view != null }
        val sign = shown<SignDialogFragment>()!!
        assertEquals(View.VISIBLE, sign.mViewBinding.day7Layout.visibility)

        // The first click stores the reminder as on. The second turns it back off.
        sign.mViewBinding.remindCheckBox.performClick()
        assertTrue(getSp(Kue.kue).getBoolean("sign_remind", false))
        sign.mViewBinding.remindCheckBox.performClick()

        sign.mViewBinding.signLayout.performClick()
        // Signing the first day pays 100.
        waitUntil("sign coins") { StandInState.coins.get() == 100 }
        waitUntil("coin dialog") { shown<GetCoinDialogFragment>()?.view != null }
        assertEquals(1, WalkState.signDays)
        assertEquals("已领取", sign.mViewBinding.lock1Text.text.toString())
        sign.dismissAllowingStateLoss()

        // Same day again: the day stays signed and the dialog does not open by itself.
        home.mViewModel?.fetchSignInV2Info()
        // Gives the refetch 3 s of looper time. The dialog must still stay closed.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(shown<SignDialogFragment>() == null)
    }

    @Test
    fun chargingBubblePaysWhileCharging_tipsOtherwise() {
        signedToday()
        val home = openHome()
        home.mViewBinding.batteryProfitLayout.performClick()
        // The tips dialog is recognised by its tv_ikonw view. Nothing is paid while not charging.
        waitUntil("tips dialog") { added(activity.supportFragmentManager).any { it.view?.findViewById<View>(R.id.tv_ikonw) != null } }
        assertEquals(0, StandInState.coins.get())

        // The power-connected broadcast reaches the tab's charge receiver and switches the label.
        activity.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        waitUntil("charging label") { home.mViewBinding.batteryProfitText.text.toString() == "点击领收益" }
        home.mViewBinding.batteryProfitLayout.performClick()
        waitUntil("charging coins") { StandInState.coins.get() == 50 }
        waitUntil("coin dialog") { shown<GetCoinDialogFragment>()?.view != null }
    }

    @Test
    fun activityGridItemOpensItsLink() {
        signedToday()
        val home = openHome()
        waitUntil("activities") { home.mViewBinding.activityList.findViewHolderForAdapterPosition(1) != null }
        home.mViewBinding.activityList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString!!.endsWith("/h5/turntable"))

        // The daily red pack entry opens the lottery page with its link.
        home.mViewBinding.activityList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("lottery page") { KueRouter.currentLocation == "/module_task/lottery" }
        assertTrue(KueRouter.currentFragment!!.requireArguments().getString("url")!!.endsWith("/h5/daylottery"))
    }

    @Test
    fun newcomerDialogShowsForANewUser() {
        // Signed today but without the newcomer reward, so only the newcomer dialog should appear.
        WalkState.signDays = 1
        WalkState.lastSignDay = java.time.LocalDate.now()
        openHome()
        waitUntil("newcomer dialog") { shown<NewcomerDialog>()?.view != null }
        val dialog = shown<NewcomerDialog>()!!
        assertEquals("888", dialog.coin)
        dialog.requireView().requireViewById<View>(R.id.tv_newcomer_get).performClick()
        waitUntil("newcomer coins") { StandInState.coins.get() == 888 }
    }

    @Test
    fun noticeAlarmsReachTheReceiver_mainScreenPaysThePendingNotice() {
        signedToday()
        openHome()
        val alarms = shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Two alarms, one for the start and one for the end of the notice window.
        waitUntil("notice alarms") { alarms.scheduledAlarms.size == 2 }
        val (start, end) = alarms.scheduledAlarms.sortedBy { it.triggerAtTime }
        start.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The start alarm stores a pending notice paying 100. The end alarm clears it.
        assertTrue(SysNotifyReceiver.getNoticeUri().startsWith("/module_walk/index?coin_int=100"))
        end.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", SysNotifyReceiver.getNoticeUri())

        start.operation!!.send()
        // Resuming the main screen pays a pending notice. Closing its coin dialog pays the 100 and
        // clears the notice.
        controller.pause().resume()
        waitUntil("notice coin dialog") { shown<GetCoinDialogFragment>()?.view != null }
        shown<GetCoinDialogFragment>()!!.mViewBinding.ivClose.performClick()
        waitUntil("notice coins") { StandInState.coins.get() == 100 }
        assertEquals("", SysNotifyReceiver.getNoticeUri())
    }

    @Test
    fun noticeWhoseWindowEndedIsNotScheduled() {
        WalkState.endedNotice = true
        signedToday()
        openHome()
        val alarms = shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val dayEnd = LocalDate.now().atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Only the open notice's alarms are scheduled, one firing at 23:59:59 local time today.
        waitUntil("open notice's alarms") { alarms.scheduledAlarms.any { it.triggerAtTime == dayEnd } }
        assertEquals(2, alarms.scheduledAlarms.size)
    }

    @Test
    fun walkTabViewGoneUnregistersItsChargeReceiver() {
        signedToday()
        val home = openHome()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(1, app.registeredReceivers.count { it.broadcastReceiver is ChargeReceiver })
        // commitNow detaches synchronously, so the view is gone and the receiver is unregistered
        // before the count.
        home.parentFragmentManager.beginTransaction().detach(home).commitNow()
        assertEquals(0, app.registeredReceivers.count { it.broadcastReceiver is ChargeReceiver })
    }

    @Test
    fun newsListLoadsPagesRefreshesAndLoadsMore() {
        val news = NewsChildFragment.getInstance(0, 0, "kk")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, news).commitNow()
        val list = news.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("first page") { (list.adapter?.itemCount ?: 0) > 0 }
        // 10 articles with an ad slot after the first and every third.
        assertEquals(14, list.adapter!!.itemCount)
        val refresh = news.requireView().requireViewById<SmartRefreshLayout>(R.id.refreshView)
        refresh.autoLoadMore()
        // More than 14 items means the second page was appended.
        waitUntil("second page") { list.adapter!!.itemCount > 14 }
        // The refresh starts only after load-more has had a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        refresh.autoRefresh()
        // A refresh replaces the list with one fresh page of 14 items.
        waitUntil("refreshed") { list.adapter!!.itemCount == 14 }
    }

    @Test
    fun newsTabLoadingMoreAppendsWhileAnotherTabOpens() {
        val news = NewsChildFragment.getInstance(0, 0, "kk")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, news).commitNow()
        val list = news.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("first page") { (list.adapter?.itemCount ?: 0) == 14 }
        news.requireView().requireViewById<SmartRefreshLayout>(R.id.refreshView).autoLoadMore()
        val other = NewsChildFragment.getInstance(0, 1, "kk")
        // A second news tab opens while load-more is still loading. The first list must still get
        // its appended page.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, other).commitNow()
        waitUntil("second page appended") { list.adapter!!.itemCount > 14 }
    }
}
