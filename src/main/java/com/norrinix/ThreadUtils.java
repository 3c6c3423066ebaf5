package com.norrinix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs listener callbacks on the main thread: inline when already there, else posted.
 */
public class ThreadUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface UiTask {
        void run();
    }

    private static Runnable toRunnable(final UiTask task) {
        return new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        };
    }

    public static void runOnUiThread(UiTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(toRunnable(task));
        }
    }

    public static void postDelayed(UiTask task, long delayMillis) {
        sHandler.postDelayed(toRunnable(task), delayMillis);
    }
}
