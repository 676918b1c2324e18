package com.ys.peaswalk.component

import ad.repository.AdConfigManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.zm.lib_ad.AdConfigs
import com.zm.common.router.KueRouter
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    @After
    fun tearDown() {
        // Both ad switches are global. They are reset so later tests start with ads on and not
        // blacklisted.
        AdConfigs.setShowAd(true)
        AdConfigManager.blackListed = false
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun splashContainer(): FrameLayout {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 100 ms of looper time is enough for the splash to put its ad view into the container.
        idle(100)
        return activity.findViewById<FrameLayout>(R.id.container_splash_ad)!!
    }

    @Test
    fun splashAdShowsInItsContainerThenCloses() {
        val container = splashContainer()
        assertEquals("Ad", (container.getChildAt(0) as TextView).text.toString())
        // By 1500 ms the splash has closed and removed its child view.
        idle(1500)
        assertEquals(0, container.childCount)
    }

    @Test
    fun anAdResultArrivingAfterTheSplashIsGoneIsDropped() {
        // The splash asks for its ad, then its screen is destroyed before the answer comes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        assertEquals("/app/splashAd", KueRouter.currentLocation)
        controller.pause().stop().destroy()
        // 7000 ms lets any pending ad result arrive after destroy. It must not open a route.
        idle(7000)
        // Nothing was opened after the activity and its screens were gone.
        assertNull(KueRouter.currentLocation)
    }

    /** The screen a cold start shows once the splash has run its first moment. */
    private fun startScreen(): Fragment? {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(100)
        // The activity is torn down after reading the fragment, so the second call in one test
        // starts from a fresh activity.
        return KueRouter.currentFragment.also { controller.pause().stop().destroy() }
    }

    @Test
    fun splashAdIsSkippedWhenAdsAreOffOrBlacklisted() {
        AdConfigs.setShowAd(false)
        assertTrue(startScreen() is MainFragment)
        AdConfigs.setShowAd(true)
        AdConfigManager.blackListed = true
        assertTrue(startScreen() is MainFragment)
    }
}
