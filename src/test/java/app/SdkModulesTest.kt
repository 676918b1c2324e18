package app

import android.os.Looper
import com.android.sdk.ent.platform.others.PushSDK
import com.android.sdk.ent.utils.LauncherSP
import com.bravavik.android.report.ReportSender
import com.bravavik.android.reporter.BlackList
import com.bravavik.android.tracking.EventTracker
import com.huawei.hms.aaid.HmsInstanceId
import com.ys.peaswalk.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.noReportEvents
import server.registeredCids
import server.reportedEvents
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SdkModulesTest {
    companion object {
        // Started before the app is created, as the server is there before the app starts.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            noReportEvents = listOf("b_init")
            StandInServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            StandInServer.shutdown()
            noReportEvents = emptyList()
        }
    }

    @After
    fun clearTheList() = ReportSender.setBlackList(BlackList())

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(condition())
    }

    @Test
    fun theAppStartsTheSdkModulesAndTheServersNoReportListStopsTheEventsItNames() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // PushSDK registers the Huawei token; Report fetches the no-report list.
        await { registeredCids.any { it.contains("huawei_cid") } }
        await { LauncherSP.getBlackList() != null }
        reportedEvents.clear()
        EventTracker.reportBInit()
        EventTracker.reportLaunchInit()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        await { reportedEvents.any { it["event"] == "l_init" } }
        assertTrue(reportedEvents.none { it["event"] == "b_init" })
    }

    @Test
    fun whenThePushTokenCannotBeFetchedTheInstallIsRegisteredWithoutOne() {
        HmsInstanceId.failure = Exception("no mobile services")
        try {
            PushSDK.init()
            await { registeredCids.any { !it.contains("huawei_cid") } }
        } finally {
            HmsInstanceId.failure = null
        }
    }
}
