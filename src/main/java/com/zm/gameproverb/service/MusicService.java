/*
 * Background music player run as a plain started service that cannot be bound. Intents carry an
 * action code and an optional raw resource id; preparePlayer lazily builds a single MediaPlayer,
 * and the switch in onStartCommand plays, pauses, resumes, stops, restarts or repeats it.
 * Repeating is done by the completion listener, which starts the same player again while the
 * looping flag is set, because native looping is disabled before each start. releasePlayer is the
 * one teardown path and resets the flag.
 */
package com.zm.gameproverb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zm.gameproverb.R;

public class MusicService extends Service {


    public static final String EXTRA_ACTION = "tag_music";
    public static final String EXTRA_BG_MUSIC = "bg_music";
    public static final int ACTION_PLAY = 1001;//播放
    public static final int ACTION_PAUSE = 1002;//暂停
    public static final int ACTION_RESUME = 1003;//继续
    public static final int ACTION_STOP = 1004;//停止
    public static final int ACTION_RESTART = 1005;//重新开始
    public static final int ACTION_LOOP = 1006;//循环播放


    /**
     * This is null whenever no player is held, so each use checks it first.
     */
    private MediaPlayer mediaPlayer;

    private boolean looping = false;
    /**
     * Unlike the default in onCreate, a bg_music override stays here for later commands. An intent
     * without the extra reuses the last track given rather than the default.
     */
    private int musicResId;
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isLooping(MusicService service) {
        return service.looping;
    }

    public static void replay(MusicService service) {
        service.startPlayback();
    }

    private void preparePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, musicResId);
            if (mediaPlayer == null) return;

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Any playback error drops the player, and the next command builds a fresh one
                    // through preparePlayer.
                    releasePlayer();
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (isLooping(MusicService.this)) {
                        replay(MusicService.this);
                    } else {
                        releasePlayer();
                    }
                }
            });
        }
    }

    private void startPlayback() {
        try {
            if (mediaPlayer == null) return;
            // Native looping stays off so each track end reaches the completion listener. A start
            // that throws on a player in a bad state releases it.
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    public void releasePlayer() {

        if (mediaPlayer == null) return;
        try {
            // Callbacks are cleared before stopping. A player in the error state throws on stop,
            // so it is released and cleared in any case.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (Throwable ignored) {
        } finally {
            mediaPlayer.release();
            mediaPlayer = null;
            // Looping is cleared here, so after any stop, error or one-shot completion a new
            // ACTION_LOOP is needed to repeat.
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

        // A null intent, as the platform passes on a sticky restart, has no action, so the player
        // is left untouched.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        int tag_music = intent.getIntExtra(EXTRA_ACTION, 0);
        int bg_music = intent.getIntExtra(EXTRA_BG_MUSIC, 0);
        if (bg_music != 0) {
            this.musicResId = bg_music;
        }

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
                    // This calls start directly, not startPlayback, so no exception handling
                    // applies here.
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
                // The flag is set before starting. A paused player therefore continues from its
                // position and then repeats from the start each time it ends.
                looping = true;
                startPlayback();

                break;
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
