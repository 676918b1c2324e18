package com.zm.gameproverb.utils

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zm.gameproverb.service.MusicJobService
import configs.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioPlayManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun nextCommand(): Int? = shadowOf(app).nextStartedService?.getIntExtra(MusicJobService.EXTRA_ACTION, 0)

    @Test
    fun musicCommandsUseTheServiceActions() {
        AudioPlayManager.instance.init(app)
        AudioPlayManager.instance.pauseBgMusic()
        assertEquals(MusicJobService.ACTION_PAUSE, nextCommand())
        AudioPlayManager.instance.releaseMusic()
        assertEquals(MusicJobService.ACTION_STOP, nextCommand())
    }

    @Test
    fun backgroundMusicSwitchIsKeptAndStopsTheMusic() {
        AudioPlayManager.instance.init(app)
        BgMusicSwitchListener.onCheckedChanged(null, false)
        assertTrue(Constants.isBgMusicClose())
        assertEquals(MusicJobService.ACTION_STOP, nextCommand())
        // with the music switched off, playing asks the service for nothing
        AudioPlayManager.instance.playBgMusic()
        assertNull(nextCommand())
        BgMusicSwitchListener.onCheckedChanged(null, true)
        assertEquals(false, Constants.isBgMusicClose())
    }
}
