package com.lorrarex.walsworth.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work on a shared pool of background threads. The pool grows as needed, since a delayed
 * overlay start waits on its thread.
 */
@Singleton
public class BackgroundExecutor implements Executor {
    private final ExecutorService _pool = Executors.newCachedThreadPool(ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        _pool.execute(command);
    }
}
