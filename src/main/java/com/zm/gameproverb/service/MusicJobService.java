/*
 * Plays a raw audio track in the background, driven by action codes sent in start intents, with at
 * most one MediaPlayer per instance. Each onStartCommand picks the track, lazily builds the player
 * through preparePlayer and then starts, pauses, resumes, releases or rebuilds it. Repeats are
 * handled by hand: native looping is switched off before each start, and the completion listener
 * either starts the track again or releases the player. Every teardown goes through releasePlayer,
 * which also clears the looping flag.
 */
package com.zm.gameproverb.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import androidx.annotation.RequiresApi;

import com.zm.gameproverb.R;

@RequiresApi(api = 21)
public class MusicJobService extends JobService {


    /**
     * Intent extra keys: the first carries one of the ACTION_ codes, the second a raw resource id,
     * where a missing or 0 id means the default track.
     */
    public static final String EXTRA_ACTION = "tag_music";
    public static final String EXTRA_BG_MUSIC = "bg_music";
    public static final int ACTION_PLAY = 1001;//播放
    public static final int ACTION_PAUSE = 1002;//暂停
    public static final int ACTION_RESUME = 1003;//继续
    public static final int ACTION_STOP = 1004;//停止
    public static final int ACTION_RESTART = 1005;//重新开始
    public static final int ACTION_LOOP = 1006;//循环播放


    private MediaPlayer mediaPlayer;

    private boolean looping = false;
    private int musicResId;
    private Context context;

    @Override
    public boolean onStartJob(JobParameters params) {
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static boolean isLooping(MusicJobService service) {
        return service.looping;
    }

    public static void replay(MusicJobService service) {
        service.startPlayback();
    }

    /**
     * A player is built only when none is held, so a new musicResId takes effect only after a
     * release. MediaPlayer.create returns null when the resource cannot be prepared; the field
     * then stays null and later calls skip playback.
     */
    private void preparePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, musicResId);
            if (mediaPlayer == null) return;

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlayer();
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The track end always lands here because looping is off. With the flag set,
                    // the finished player is started again from the beginning; otherwise it is
                    // dropped.
                    if (isLooping(MusicJobService.this)) {
                        replay(MusicJobService.this);
                    } else {
                        releasePlayer();
                    }
                }
            });
        }
    }

    private void startPlayback() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    public void releasePlayer() {
        if (mediaPlayer == null) return;
        try {
            // Callbacks are cleared before stopping so none re-enters during teardown. A player in
            // the error state throws on stop, so it is released and cleared in any case.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (Throwable ignored) {
        } finally {
            mediaPlayer.release();
            mediaPlayer = null;
            looping = false;
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        musicResId = R.raw.bg;

    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // This is reset on every command, so an intent without bg_music falls back to the default
        // track. It only matters when this call has to create the player.
        musicResId = R.raw.bg;

        int tag_music = intent.getIntExtra(EXTRA_ACTION, 0);
        int bg_music = intent.getIntExtra(EXTRA_BG_MUSIC, 0);
        if (bg_music != 0) {
            this.musicResId = bg_music;
        }

        // This runs for every code, including 0 and unknown values, so any command leaves a player
        // prepared if none was held.
        preparePlayer();

        switch (tag_music) {
            case ACTION_PLAY:
                looping = false;
                startPlayback();
                break;
            case ACTION_PAUSE:
                //暂停
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            case ACTION_RESUME:
                //继续播放音乐
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                break;
            case ACTION_STOP:
                //停止播放音乐
                releasePlayer();
                break;

            case ACTION_RESTART:
                //重新播放
                releasePlayer();
                preparePlayer();
                startPlayback();
                break;
            case ACTION_LOOP:
                looping = true;
                startPlayback();

                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
