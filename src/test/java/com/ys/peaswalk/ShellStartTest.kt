package com.ys.peaswalk

import android.os.Looper
import android.widget.FrameLayout
import com.ys.peaswalk.component.SplashAdFragment
import com.zm.common.router.KueRouter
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
        controller.newIntent(push)
        val splash = KueRouter.currentFragment as SplashAdFragment
        assertTrue(splash.requireArguments().getBoolean("isHotstartBack"))
        assertEquals(push, controller.get().consumeIntentTask())
    }
}
