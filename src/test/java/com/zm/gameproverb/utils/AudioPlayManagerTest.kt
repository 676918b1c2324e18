package com.zm.gameproverb.utils

import android.app.Application
import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import org.robolectric.RuntimeEnvironment
import com.zm.gameproverb.service.MusicJobService
import com.zm.gameproverb.service.MusicService
import configs.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AudioPlayManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Pops the next started service intent from Robolectric's queue, so each call sees only
     * commands sent since the last one. It is null when nothing was started and 0 when the action
     * extra is missing.
     */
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
        // The switch listener is called directly with no view. false turns background music off.
        BgMusicSwitchListener.onCheckedChanged(null, false)
        assertTrue(Constants.isBgMusicClose())
        assertEquals(MusicJobService.ACTION_STOP, nextCommand())
        // with the music switched off, playing asks the service for nothing
        AudioPlayManager.instance.playBgMusic()
        // null means nothing new was queued, because the earlier nextCommand calls already
        // consumed the pause and stop intents.
        assertNull(nextCommand())
        BgMusicSwitchListener.onCheckedChanged(null, true)
        assertEquals(false, Constants.isBgMusicClose())
    }

    /** Plays, lets the player fail, plays again; returns the players the service made. */
    private fun failAndPlayAgain(service: Service, play: () -> Intent): List<ShadowMediaPlayer> {
        val players = ArrayList<ShadowMediaPlayer>()
        // Every data source reports 60 000 ms of length and no preparation delay, so the player
        // reaches STARTED without the clock being advanced.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Records each player the service creates, so the test can tell a new player from a reused
        // one.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        service.onStartCommand(play(), 0, 1)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        // like the system's player, one in the error state refuses stop()
        players[0].invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT
        players[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        service.onStartCommand(play(), 0, 2)
        return players
    }

    @Test
    fun musicPlaysAgainAfterAPlaybackError() {
        AudioPlayManager.instance.init(app)
        val service = Robolectric.buildService(MusicJobService::class.java).create().get()
        val players = failAndPlayAgain(service) {
            AudioPlayManager.instance.playBgMusic()
            shadowOf(app).nextStartedService
        }
        // A second player shows the failed one was replaced rather than restarted. Calling stop()
        // on it would throw under ASSERT.
        assertEquals(2, players.size)
        assertEquals(ShadowMediaPlayer.State.STARTED, players[1].state)
    }

    @Test
    fun olderMusicServicePlaysAgainAfterAPlaybackError() {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val players = failAndPlayAgain(service) {
            Intent(app, MusicService::class.java).putExtra(MusicService.EXTRA_ACTION, MusicService.ACTION_PLAY)
        }
        assertEquals(2, players.size)
        assertEquals(ShadowMediaPlayer.State.STARTED, players[1].state)
    }
}
