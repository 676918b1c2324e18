package com.bravavik.android.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Polling on the main thread: after a delay the callback is asked every interval until it
 * returns true or the poll is cancelled with k().
 */
public class d {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public interface b {
        /** Called with the number of the check; returning true ends the polling. */
        boolean a(int count);

        void onComplete();
    }

    public static d f() {
        return new d();
    }

    public void n(long delay, final long interval, final b callback) {
        cancel();
        task = new Runnable() {
            private int count;

            @Override
            public void run() {
                count++;
                if (callback.a(count)) {
                    task = null;
                    callback.onComplete();
                } else {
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

    public static void k(d poll) {
        if (poll != null) poll.cancel();
    }
}
