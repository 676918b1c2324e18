package com.bravavik.android.music

import android.media.MediaPlayer

/**
 * The pages' background music, one player per game key, paused and resumed with the page.
 */
object MusicHelper {
    private val players = HashMap<String, MediaPlayer>()

    fun register(key: String, player: MediaPlayer) {
        // A second player under the same key replaces the first in the map.
        players[key] = player
    }

    fun pause(key: String) {
        // An unknown key, or a player that is not playing, is left alone.
        players[key]?.takeIf { it.isPlaying }?.pause()
    }

    fun resume(key: String) {
        players[key]?.start()
    }
}
