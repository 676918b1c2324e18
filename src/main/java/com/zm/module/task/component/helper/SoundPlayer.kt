package com.zm.module.task.component.helper

import android.media.MediaPlayer

/**
 * Plays one sound file at a time, prepared off the main thread.
 */
class SoundPlayer private constructor() {
    companion object {
        private val player = SoundPlayer()

        fun getInstance() = player
    }

    private var path = ""
    private var media: MediaPlayer? = null

    fun setPath(path: String) {
        this.path = path
    }

    fun startAsync() {
        // The earlier player is released first, so a new start cuts off any sound still playing.
        media?.release()
        media = MediaPlayer().apply {
            try {
                setDataSource(path)
                setOnPreparedListener { it.start() }
                // Playback starts in the prepared listener. On a bad path the error is only
                // printed and media keeps an unprepared player.
                prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
