/*
 * Gives access to the main thread through a Handler on the main looper. Work is either run at once
 * when already on that thread or posted to it, optionally after a delay that replaces earlier
 * posts. It also builds factories for named daemon threads.
 */
package com.lorrarex.walsworth.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    public boolean isMainThread() {
        // On a thread without a looper, myLooper returns null, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the UI thread, otherwise posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the work finishes before this method returns. From other threads
            // it runs later.
            runnable.run();
        } else {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts to the UI thread after the delay; replacePending first drops earlier posts of the same
     * runnable.
     */
    public void postOnUiThread(Runnable runnable, int delayMs, boolean replacePending) {
        if (replacePending) {
            // Removal matches the same Runnable object, so a new instance with the same code is
            // not dropped.
            _uiHandler.removeCallbacks(runnable);
        }
        // A delay of 0 still queues the work behind messages already posted.
        _uiHandler.postDelayed(runnable, delayMs);
    }

    public static ThreadFactory getNamedThreadFactory(final String name) {
        // Each factory keeps its own counter, so threads are named name-1, name-2 and so on.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM alive once the other threads end.
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
