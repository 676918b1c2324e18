/*
 * Plays short game sound effects from one shared SoundPool and forwards background-music commands
 * to a music service as Intent extras. The lazily created singleton must get init with a non-null
 * context before anything sounds: init loads six raw clips and keeps the context the service
 * helpers need, and until then every sound id is 0 and every call returns quietly. Effect methods
 * are skipped while Constants.isBtMusicClose() is true, and play, resume and pause of background
 * music are skipped while Constants.isBgMusicClose() is true, but stopBgMusic and releaseMusic
 * ignore that flag. From Lollipop on, commands go to MusicJobService; below it they go to
 * MusicService.
 */
package com.zm.gameproverb.utils

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.core.content.ContextCompat
import com.zm.gameproverb.R
import com.zm.gameproverb.service.MusicJobService
import com.zm.gameproverb.service.MusicService
import configs.Constants
import kotlin.LazyThreadSafetyMode

class AudioPlayManager private constructor() {

    //音效
    private var soundPool: SoundPool? = null
    /**
     * Ids returned by SoundPool.load; each stays 0 until init runs, and the play methods treat 0
     * as nothing to play.
     */
    private var clickRightSoundId = 0
    private var clickErrorSoundId = 0
    private var clickSoundId = 0
    private var startFindSoundId = 0
    private var gameOverSoundId = 0
    private var getRedPacketSoundId = 0

    /**
     * Guards init against running twice; it is never reset, so the pool is built once per process.
     */
    private var initialized = false
    /**
     * Set by init; while it is null both service helpers drop their command.
     */
    private var context: Context? = null


    companion object {

        /**
         * Created on first access under a lock, so every caller shares one instance and one
         * SoundPool.
         */
        val instance: AudioPlayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioPlayManager()
        }
    }

    /**
     * 初始化音效
     */
    fun init(context: Context?) {
        if (context == null) return
        // A null context returned above without setting the flag, so a later call with a real
        // context can still initialize.
        if (initialized) return
        initialized = true
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // the caller's activity.
        val context1 = context.applicationContext
        this.context = context1
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val builder = SoundPool.Builder()
            // With one stream, at most one effect sounds at a time.
            builder.setMaxStreams(1)
            builder.build()
        } else {
            // Older constructor: one stream, routed to the system audio stream.
            SoundPool(1, AudioManager.STREAM_SYSTEM, 0)
        }
        // The ids returned here are what the play methods later pass to SoundPool.play.
        clickRightSoundId = soundPool!!.load(context1, R.raw.click_right, 1)
        clickErrorSoundId = soundPool!!.load(context1, R.raw.click_error, 1)
        clickSoundId = soundPool!!.load(context1, R.raw.click, 1)
        startFindSoundId = soundPool!!.load(context1, R.raw.start_find, 1)
        gameOverSoundId = soundPool!!.load(context1, R.raw.game_over, 1)
        getRedPacketSoundId = soundPool!!.load(context1, R.raw.get_red_packet, 1)
    }

    /**
     * Shared by the error, right and click effects: 0 means init has not run, and any Throwable
     * from play is swallowed so a sound failure never reaches the caller.
     */
    private fun playSound(soundId: Int) {
        if (soundId == 0) return
        try {
            // Full left and right volume, priority 0, loop 0 (play once), rate 1.0 (normal speed).
            soundPool?.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f)
        } catch (e: Throwable) {
        }
    }

    /**
     * 通过 MusicJobService 发送背景音指令
     */
    private fun startMusicJobService(command: Int) {
        if (context == null) return
        // Below Lollipop this helper sends nothing; the public methods route those versions to
        // startMusicService instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val intent = Intent(context, MusicJobService::class.java)
            // The command travels in the tag_music extra; both helpers send bg_music as 0.
            intent.putExtra("tag_music", command)
            intent.putExtra("bg_music", 0)
            // A plain startService, unlike the foreground start used by startMusicService.
            context!!.startService(intent)
        }
    }

    /**
     * 通过前台 MusicService 发送背景音指令
     */
    private fun startMusicService(command: Int) {
        if (context == null) return
        val intent = Intent(context, MusicService::class.java)
        intent.putExtra("tag_music", command)
        intent.putExtra("bg_music", 0)
        // ContextCompat uses startForegroundService on API 26 and later and plain startService
        // before that; this helper is reached only below Lollipop, so it is startService in
        // practice.
        ContextCompat.startForegroundService(context!!, intent)
    }

    /**
     * Same checks as playSound written inline, but only Exception is caught and it is printed
     * rather than ignored.
     */
    fun playStartFindSound() {
        //关闭直接返回
        if (Constants.isBtMusicClose()) return
        if (soundPool == null) return
        if (startFindSoundId == 0) return
        try {
            soundPool!!.play(startFindSoundId, 1.0f, 1.0f, 0, 0, 1.0f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 错误音效
     */
    fun playErrorSound() {
        //关闭直接返回
        if (Constants.isBtMusicClose()) return
        playSound(clickErrorSoundId)
    }

    fun playGameOverSound() {
        //关闭直接返回
        if (Constants.isBtMusicClose()) return
        if (soundPool == null) return
        if (gameOverSoundId == 0) return
        try {
            soundPool!!.play(gameOverSoundId, 1.0f, 1.0f, 0, 0, 1.0f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playRightSound() {
        //关闭直接返回
        if (Constants.isBtMusicClose()) return
        playSound(clickRightSoundId)
    }

    fun playRedPacketSound() {
        //关闭直接返回
        if (Constants.isBtMusicClose()) return
        if (soundPool == null) return
        if (getRedPacketSoundId == 0) return
        try {
            soundPool!!.play(getRedPacketSoundId, 1.0f, 1.0f, 0, 0, 1.0f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 播放 点击音效
     */
    fun playClickSound() {
        //关闭直接返回
        if (Constants.isBtMusicClose()) return
        playSound(clickSoundId)
    }

    /**
     * 开始加载 播放 背景音
     */
    fun playBgMusic() {
        //关闭直接返回
        if (Constants.isBgMusicClose()) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Command codes are the services' ACTION_* constants: 1003 resume (plays a fresh
                // player from the start), 1006 loop, 1002 pause, 1004 stop and release.
                startMusicJobService(MusicJobService.ACTION_RESUME)
            } else {
                // Older devices get the same resume command through MusicService.
                startMusicService(MusicService.ACTION_RESUME)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始 播放 背景音
     */
    fun resumeBgMusic() {
        //关闭直接返回
        if (Constants.isBgMusicClose()) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Same routing as playBgMusic, carrying the loop command instead.
                startMusicJobService(MusicJobService.ACTION_LOOP)
            } else {
                startMusicService(MusicService.ACTION_LOOP)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 暂停 播放 背景音
     */
    fun pauseBgMusic() {
        //关闭直接返回
        if (Constants.isBgMusicClose()) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Like play and resume, skipped entirely while background music is switched off.
                startMusicJobService(MusicJobService.ACTION_PAUSE)
            } else {
                startMusicService(MusicService.ACTION_PAUSE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止 播放 背景音
     */
    fun stopBgMusic() {
        // Not gated by isBgMusicClose and sends the same pause command as pauseBgMusic, so it
        // still reaches the service after the music switch is off.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startMusicJobService(MusicJobService.ACTION_PAUSE)
            } else {
                startMusicService(MusicService.ACTION_PAUSE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放 背景音
     */
    fun releaseMusic() {
        // Also ungated: BgMusicSwitchListener calls this right after setting the music-off flag,
        // and the stop command still goes out.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startMusicJobService(MusicJobService.ACTION_STOP)
            } else {
                startMusicService(MusicService.ACTION_STOP)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
