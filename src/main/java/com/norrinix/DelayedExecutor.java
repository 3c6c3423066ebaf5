package com.norrinix;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One background thread for config work and polling off the main thread.
 */
public class DelayedExecutor {
    private static final ScheduledExecutorService sExecutor =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "reaper-worker");
                t.setDaemon(true);
                return t;
            });

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sExecutor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
