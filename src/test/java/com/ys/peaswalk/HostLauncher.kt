package com.ys.peaswalk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The host: starts the stand-in server, launches the launcher Activity as a user would, lets
 * the splash pass and writes a PNG of the screen to target/host-screen.png.
 * Run with: mvn -B test -Dtest=HostLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostLauncher {

    @Before
    fun startServer() {
        StandInServer.start()
    }

    @After
    fun stopServer() {
        StandInServer.shutdown()
    }

    @Test
    fun launch() {
        // setup() carries the activity through create, start, resume and visible. Only the later
        // looper runs let the splash hand over.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runFor(activity, 8000)
        val root = activity.window.decorView
        // Bitmap.createBitmap throws on a width or height of 0, so the decor view must have been
        // laid out by the time runFor returns.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/host-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Host: screen at ${javaClass.simpleName} -> target/host-screen.png, route ${com.zm.common.router.KueRouter.currentLocation}")
    }

    /** Lets the main looper run for ms of clock time, leaving the server's replies time to come. */
    private fun runFor(activity: MainActivity, ms: Long) {
        var elapsed = 0L
        while (elapsed < ms) {
            // The real sleep gives replies on other threads time to arrive. The count adds looper
            // time, not wall time: 8000 ms is 80 rounds of 100 ms, roughly 1.6 s of sleeping.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            elapsed += 100
        }
    }
}
