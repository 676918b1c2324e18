package com.android.sdk.ent.utils.push.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import com.ys.peaswalk.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import server.reportedEvents

@RunWith(RobolectricTestRunner::class)
class FirebaseMsgServiceTest {
    @Before
    fun startServer() {
        StandInServer.start()
        reportedEvents.clear()
    }

    @After
    fun stopServer() {
        StandInServer.shutdown()
    }

    @Test
    fun aMessageShowsItsNotificationAndItsTapOpensTheAppAtTheNamedPage() {
        val app = RuntimeEnvironment.getApplication()
        val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_id", "m1")
            .putExtra("title", "Coins waiting").putExtra("body", "Come back").putExtra("path", "/module_game/index")
        Robolectric.buildService(FirebaseMsgService::class.java, message).create().startCommand(0, 1)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Coins waiting", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The platform installs the manifest's start-up provider (the process lifecycle); the app is
        // in the foreground when the notification is tapped.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ys.peaswalk.androidx-startup")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("/module_game/index", opened.getStringExtra("push"))

        // The show and the click are both reported under the platform that delivered the message.
        val deadline = System.currentTimeMillis() + 5000
        while (reportedEvents.count { it["event"] == "psh" } < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val platforms = reportedEvents.filter { it["event"] == "psh" }.associate { it["sub_en"] to it["p1"] }
        assertEquals(mapOf("s" to "FIREBASE", "c" to "FIREBASE"), platforms)
        assertEquals("1", reportedEvents.first { it["event"] == "psh" && it["sub_en"] == "c" }["p6"])
    }

    @Test
    fun theTapOnALaterMessageOpensThatMessagesPage() {
        val app = RuntimeEnvironment.getApplication()
        for ((id, path) in listOf("m1" to "/module_game/index", "m2" to "/module_task/index")) {
            val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_id", id)
                .putExtra("title", "Coins waiting").putExtra("body", "Come back").putExtra("path", path)
            Robolectric.buildService(FirebaseMsgService::class.java, message).create().startCommand(0, 1)
        }
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/module_task/index", shadowOf(app).nextStartedActivity.getStringExtra("push"))
    }
}
