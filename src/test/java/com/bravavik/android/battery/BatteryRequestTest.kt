package com.bravavik.android.battery

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.android.sdk.ent.utils.LauncherSP
import com.bravavik.android.dialog.PermissionDialog
import com.ys.peaswalk.MainActivity
import com.zm.common.router.KueRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.reportedEvents
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BatteryRequestTest {
    @Before
    fun startServer() {
        StandInServer.start()
        reportedEvents.clear()
    }

    @After
    fun stopServer() {
        StandInServer.shutdown()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theMainScreenAsksOnceForTheBatteryExemptionAndTakesTheAnswer() {
        idle(3 * 3600 * 1000L) // the device has been up longer than the 2-hour window
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(8000)
        assertEquals("/app/index", KueRouter.currentLocation)
        val asked = shadowOf(first.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.intent.action)
        assertNotNull(PermissionDialog.instance.currentDialog())

        shadowOf(first.get()).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        idle(100)
        assertNull(PermissionDialog.instance.currentDialog())
        val deadline = System.currentTimeMillis() + 5000
        while (reportedEvents.none { it["event"] == "boau" && it["sub_en"] == "ref" } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNotNull(reportedEvents.find { it["event"] == "boau" && it["sub_en"] == "ref" })

        first.destroy()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(8000)
        assertEquals("/app/index", KueRouter.currentLocation)
        assertNull(shadowOf(second.get()).nextStartedActivityForResult)
        second.destroy()
    }

    @Test
    fun afterARebootTheRequestOfTheLastBootDoesNotHoldTheNextOneBack() {
        // Asked the day before, when the device had been up longer than it has now.
        LauncherSP.setLastBatteryRequestTime(SystemClock.elapsedRealtime() + 24 * 3600 * 1000L)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(8000)
        assertEquals("/app/index", KueRouter.currentLocation)
        val asked = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked?.intent?.action)
        controller.destroy()
    }
}
