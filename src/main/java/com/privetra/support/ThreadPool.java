package com.privetra.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    /**
     * All instances share this one cached pool, which creates threads on demand and reuses idle
     * ones.
     */
    public static final ExecutorService POOL = Executors.newCachedThreadPool();
    public final ExecutorService executor;

    public ThreadPool() {
        this.executor = POOL;
    }

}
