package com.bravavik.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Frame animation on an ImageView: shows the frames in turn at a fixed rate. v() starts, r()
 * stops. Built with {@link c}.
 */
public class a_2 {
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
            target.setImageResource(frames[index]);
            index++;
            if (index >= frames.length) {
                index = 0;
                rounds++;
                // a negative repeat count repeats for ever
                if (repeatCount >= 0 && rounds > repeatCount) {
                    running = false;
                    return;
                }
            }
            handler.postDelayed(this, frameDelay);
        }
    };

    private a_2(c builder) {
        target = builder.target;
        frames = builder.frames;
        frameDelay = 1000L / Math.max(1, builder.fps);
        repeatCount = builder.repeatCount;
    }

    public void v() {
        if (running || target == null || frames == null || frames.length == 0) return;
        running = true;
        index = 0;
        rounds = 0;
        handler.post(step);
    }

    public void r() {
        running = false;
        handler.removeCallbacks(step);
    }

    public static class c {
        private ImageView target;
        private int[] frames;
        private int fps = 20;
        private int repeatCount = -1;

        /** The view that shows the frames. */
        public c m(ImageView view) {
            target = view;
            return this;
        }

        /** Drawable ids of the frames. */
        public c l(int[] ids) {
            frames = ids;
            return this;
        }

        /** Frames per second. */
        public c j(int fps) {
            this.fps = fps;
            return this;
        }

        /** Repeats after the first round; -1 for ever. */
        public c n(int count) {
            repeatCount = count;
            return this;
        }

        public a_2 g() {
            return new a_2(this);
        }
    }
}
