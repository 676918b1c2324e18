package com.bravavik.android.adloader

import ad.repository.AdConfigManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zm.lib_ad.AdConfigs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selviria.ad.AdViewFactory
import utils.NormalAdDialogUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private lateinit var activity: FragmentActivity
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
    }

    @After
    fun tearDown() {
        AdViewFactory.noFill = false
        AdConfigManager.blackListed = false
        AdConfigManager.disabledSlots.clear()
        AdConfigs.setShowAd(true)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun adText() = (root.getChildAt(0) as TextView).text.toString()

    @Test
    fun feedAdFillsItsContainerAndStays() {
        var shown = 0
        AdManager.loadAdInto(activity, "in_sdqd_dialog", root, object : AdManager.AdListener() {
            override fun onAdShow() {
                shown++
            }
        })
        idle(5000)
        assertEquals(1, shown)
        assertEquals("Ad", adText())
    }

    @Test
    fun interstitialShowsThenClosesAndTheActionRuns() {
        var after = 0
        NormalAdDialogUtils.showInterstitial(activity, root, "in_sdqd_chaping") { after++ }
        idle()
        assertEquals("Ad", adText())
        assertEquals(0, after)
        idle(1000)
        assertEquals(0, root.childCount)
        assertEquals(1, after)
    }

    @Test
    fun rewardVideoPlaysAndOnlyItsRewardRunsTheAction() {
        var rewarded = 0
        NormalAdDialogUtils.showRewardVideo(activity, root, "in_ts_video") { rewarded++ }
        idle()
        assertEquals("Ad", adText())
        assertEquals(0, rewarded)
        idle(1000)
        assertEquals(1, rewarded)
        assertEquals(0, root.childCount)
    }

    @Test
    fun noFillRunsTheCallersNoAdBranch() {
        AdViewFactory.noFill = true
        var after = 0
        var rewarded = 0
        NormalAdDialogUtils.showInterstitial(activity, root, "in_cdz_chaping") { after++ }
        NormalAdDialogUtils.showRewardVideo(activity, root, "in_qd_video") { rewarded++ }
        idle(2000)
        assertEquals(1, after)
        assertEquals(0, rewarded)
        assertEquals(0, root.childCount)
    }

    @Test
    fun adsOffBlacklistAndSwitchedOffSlotsShowNothing() {
        AdConfigManager.extras["in_tab_chaping"] = mutableMapOf("rate" to "30")
        assertEquals(30, AdManager.getExtendInt("in_tab_chaping", "rate"))
        AdConfigs.setShowAd(false)
        assertTrue(AdManager.hasBlackConfig())
        assertEquals(-1, AdManager.getExtendInt("in_tab_chaping", "rate"))
        var after = 0
        NormalAdDialogUtils.showInterstitial(activity, root, "in_sdqd_chaping") { after++ }
        assertEquals(1, after)
        AdManager.loadAdInto(activity, "in_sdqd_dialog", root, null)
        assertEquals(View.GONE, root.visibility)

        AdConfigs.setShowAd(true)
        AdConfigManager.blackListed = true
        var rewarded = 0
        NormalAdDialogUtils.showRewardVideo(activity, root, "in_ts_video") { rewarded++ }
        AdConfigManager.blackListed = false
        AdConfigManager.disabledSlots.add("in_chb_chaping")
        assertFalse(AdManager.isSspValid("in_chb_chaping"))
        NormalAdDialogUtils.showInterstitialThen(activity, root, "in_chb_chaping") { after++ }
        idle(2000)
        assertEquals(0, rewarded)
        assertEquals(2, after)
        assertEquals(0, root.childCount)
    }
}
