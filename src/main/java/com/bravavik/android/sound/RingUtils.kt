/*
 * Plays short sound effects from app assets, each with optional vibration, and keeps the single
 * current MediaPlayer in the shared player field. Every play method first clears the previous
 * player through stopSound or releasePlayer. It then checks the "vibrate_open" and "ring_open"
 * preferences, both true when absent. Next it builds a fresh MediaPlayer from an asset, prepares
 * it synchronously and starts it. No completion listener is set, so a finished player stays in the
 * field until the next stopSound or releasePlayer call frees it. All failures are caught, and
 * either logged or ignored.
 */
package com.bravavik.android.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.bravavik.android.log.TaggedLogger
import com.zm.common.BaseApplication
import com.zm.common.Kue
import configs.getSp

object RingUtils {
    private val TAG = "RingUtils"

    // Other modules call the object as RingUtils.getInstance() and RingUtils.instance
    fun getInstance() = this
    val instance: RingUtils
        /**
         * The JVM name is changed because the default getter name getInstance would clash with the
         * getInstance() function above.
         */
        @JvmName("instanceValue") get() = this

    /**
     * Holds the most recently started player, or null after a stop or release. It is shared by all
     * play methods and by setPlayer.
     */
    private var player: MediaPlayer? = null

    /**
     * 按钮音效
     */
    fun playClickSound() {
        try {
            // Cancels any running vibration and releases the previous player before the field is
            // overwritten. Without this, the old player would keep sounding and never be released.
            stopSound()
            if(getSp(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Only silent mode suppresses the 300 vibration, so vibrate mode and normal mode
                // both vibrate.
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateUtils.vibrate(300)
                }
            }
            if(getSp(Kue.kue).getBoolean("ring_open", true)) {
                val mediaPlayer = MediaPlayer()
                val fd = BaseApplication.app.assets.openFd("ActivitiesClick.mp3")
                // The asset lives inside the APK, so the offset and length select its bytes within
                // the shared file descriptor.
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                // setDataSource has already taken the descriptor, so closing the
                // AssetFileDescriptor here does not affect playback.
                fd.close()
                // The STREAM_RING stream makes the effect follow the ring volume.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.isLooping = false
                player = mediaPlayer
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                player!!.setOnErrorListener { mp, what, extra ->
                    TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                    true
                }
                // prepare() blocks the calling thread until the asset is ready to play.
                player!!.prepare()
                player!!.start()
            }
        } catch (t: Throwable) {
            // A missing asset or a player failure is logged here, and a vibration already started
            // keeps running.
            TaggedLogger.tag(TAG).d(t)
        }
    }

    /**
     * 只播放音效，不振动
     */
    fun playPsychonautsSound() {
        try {
            // releasePlayer is used instead of stopSound, so a vibration already in progress is
            // not cancelled, and this method starts none of its own.
            releasePlayer()
            if(getSp(Kue.kue).getBoolean("ring_open", true)) {
                val mediaPlayer = MediaPlayer()
                val fd = BaseApplication.app.assets.openFd("Psychonauts.mp3")
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                fd.close()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.isLooping = false
                player = mediaPlayer
                player!!.setOnErrorListener { mp, what, extra ->
                    TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                    true
                }
                player!!.prepare()
                player!!.start()
            }
        } catch (t: Throwable) {
            TaggedLogger.tag(TAG).d(t)
        }
    }

    /**
     * 弹框操作音效
     */
    fun playOperateSound() {
        try {
            stopSound()
            if(getSp(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateUtils.vibrate(300)
                }
            }
            if(getSp(Kue.kue).getBoolean("ring_open", true)) {
                val mediaPlayer = MediaPlayer()
                val fd = BaseApplication.app.assets.openFd("OperateDialog.mp3")
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                fd.close()
                // Same ring stream as the other effects, set through AudioAttributes with a legacy
                // stream type instead of setAudioStreamType.
                mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build()
                )
                mediaPlayer.isLooping = false
                player = mediaPlayer
                player!!.setOnErrorListener { mp, what, extra ->
                    TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                    true
                }
                player!!.prepare()
                player!!.start()
            }
        } catch (t: Throwable) {
            TaggedLogger.tag(TAG).d(t)
        }
    }

    /**
     * 领取金币音效
     */
    fun playGetGoldSound() {
        try {
            stopSound()
            if(getSp(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateUtils.vibrate(300)
                }
            }
            if(getSp(Kue.kue).getBoolean("ring_open", true)) {
                val mediaPlayer = MediaPlayer()
                val fd = BaseApplication.app.assets.openFd("GetGold.mp3")
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                fd.close()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.isLooping = false
                player = mediaPlayer
                player!!.setOnErrorListener { mp, what, extra ->
                    TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                    true
                }
                player!!.prepare()
                player!!.start()
            }
        } catch (t: Throwable) {
            TaggedLogger.tag(TAG).d(t)
        }
    }

    /**
     * 加鞋子音效
     */
    fun playShoeAdditionSound() {
        try {
            stopSound()
            if(getSp(Kue.kue).getBoolean("vibrate_open", true)) {
                val audioManager =
                    BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    VibrateUtils.vibrate(300)
                }
            }
            if(getSp(Kue.kue).getBoolean("ring_open", true)) {
                val mediaPlayer = MediaPlayer()
                val fd = BaseApplication.app.assets.openFd("ShoeAddition.mp3")
                mediaPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                fd.close()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING)
                mediaPlayer.isLooping = false
                player = mediaPlayer
                player!!.setOnErrorListener { mp, what, extra ->
                    TaggedLogger.tag("MediaError").d("what = $what mp = $mp extra = $extra")
                    true
                }
                player!!.prepare()
                player!!.start()
            }
        } catch (t: Throwable) {
            TaggedLogger.tag(TAG).d(t)
        }
    }

    /**
     * Frees the current player without touching vibration.
     */
    fun releasePlayer() {
        try {
            player?.let {
                // A playing instance is stopped, reset and released here and the field cleared, so
                // the calls below do not run on the released object.
                if (it.isPlaying) {
                    it.stop()
                    it.reset()
                    it.release()
                    player = null
                }
            }
            // A player that is not playing, for example one that has finished, is still stopped,
            // reset and released here. After the branch above has cleared the field, these calls
            // do nothing.
            player?.stop()
            player?.reset()
            player?.release()
            player = null
        } catch (t: Throwable) {
        }
    }

    fun getPlayer(): MediaPlayer? {
        return player
    }

    /**
     * The previous player is replaced without being stopped or released.
     */
    fun setPlayer(mediaPlayer: MediaPlayer?) {
        player = mediaPlayer
    }

    fun stopSound() {
        try {
            // Vibration is cancelled first, so it ends even if releasing the player throws.
            VibrateUtils.cancel()
            player?.let {
                it.let {
                    if (it.isPlaying) {
                        it.stop()
                        it.reset()
                        it.release()
                        player = null
                    }
                }
                player?.stop()
                player?.reset()
                player?.release()
                player = null
            }

        } catch (t: Throwable) {
        }
    }

}
