/*
 * Holds one shared cached thread pool and lets callers run a Runnable on it asynchronously.
 */
package com.mopub.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MopubExecutors {
    public static final Executor cachedExecutor = Executors.newCachedThreadPool();

    private MopubExecutors() {
    }

    public static void threadExecute(Runnable run) {
        cachedExecutor.execute(run);
    }
}
