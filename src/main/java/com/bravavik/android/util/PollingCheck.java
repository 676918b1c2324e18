package com.bravavik.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Polling on the main thread: after a delay the callback is asked every interval until it
 * returns true or the poll is cancelled with stop().
 */
public class PollingCheck {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public interface Callback {
        /** Called with the number of the check; returning true ends the polling. */
        boolean onCheck(int count);

        void onComplete();
    }

    public static PollingCheck create() {
        return new PollingCheck();
    }

    public void start(long delay, final long interval, final Callback callback) {
        // Starting again cancels any poll still pending, so only one runs at a time.
        cancel();
        task = new Runnable() {
            private int count;

            @Override
            public void run() {
                // The first check gets 1.
                count++;
                // onComplete runs only after a true answer, never on stop().
                if (callback.onCheck(count)) {
                    task = null;
                    callback.onComplete();
                } else {
                    // The interval counts from the end of each check.
                    handler.postDelayed(this, interval);
                }
            }
        };
        handler.postDelayed(task, delay);
    }

    private void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    /**
     * A null poll is ignored.
     */
    public static void stop(PollingCheck poll) {
        if (poll != null) poll.cancel();
    }
}
