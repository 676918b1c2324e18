package com.bravavik.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Frame animation on an ImageView: shows the frames in turn at a fixed rate. start() starts,
 * stop() stops. Built with {@link Builder}.
 */
public class FrameAnimation {
    private final ImageView target;
    private final int[] frames;
    private final long frameDelay;
    private final int repeatCount;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private int rounds;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // Runs on the main looper, so the view is touched on the main thread.
            target.setImageResource(frames[index]);
            index++;
            // After the last frame the round ends, and the last frame stays on screen when the
            // animation stops.
            if (index >= frames.length) {
                index = 0;
                rounds++;
                // a negative repeat count repeats for ever
                if (repeatCount >= 0 && rounds > repeatCount) {
                    running = false;
                    return;
                }
            }
            // Each frame schedules the next, so timing drifts by however long each step takes.
            handler.postDelayed(this, frameDelay);
        }
    };

    private FrameAnimation(Builder builder) {
        target = builder.target;
        frames = builder.frames;
        // 20 fps gives 1000 / 20 = 50 ms per frame. An fps of 0 or less is treated as 1, giving
        // 1000 ms.
        frameDelay = 1000L / Math.max(1, builder.fps);
        repeatCount = builder.repeatCount;
    }

    public void start() {
        // Ignored while running or when there is nothing to show, and a restart begins again at
        // frame 0.
        if (running || target == null || frames == null || frames.length == 0) return;
        running = true;
        index = 0;
        rounds = 0;
        handler.post(step);
    }

    public void stop() {
        // Clearing the flag also stops a step that has already started.
        running = false;
        handler.removeCallbacks(step);
    }

    public static class Builder {
        private ImageView target;
        private int[] frames;
        private int fps = 20;
        /**
         * Repeat count 0 plays one round and 2 plays three; the default -1 loops until stop().
         */
        private int repeatCount = -1;

        /** The view that shows the frames. */
        public Builder setTarget(ImageView view) {
            target = view;
            return this;
        }

        /** Drawable ids of the frames. */
        public Builder setFrames(int[] ids) {
            frames = ids;
            return this;
        }

        /** Frames per second. */
        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        /** Repeats after the first round; -1 for ever. */
        public Builder setRepeatCount(int count) {
            repeatCount = count;
            return this;
        }

        public FrameAnimation build() {
            return new FrameAnimation(this);
        }
    }
}
