package com.privetra.support;

import com.privetra.picasso.BitmapHunter;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs hunters on three background threads, the highest priority first and equal priorities in
 * the order they came. Only hunters may be submitted.
 */
public final class PriorityExecutor extends ThreadPoolExecutor {
    public static final int THREAD_COUNT = 3;

    public PriorityExecutor() {
        super(THREAD_COUNT, THREAD_COUNT, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(),
                new TaskThreadFactory());
    }

    @Override
    public Future<?> submit(Runnable task) {
        PriorityFutureTask future = new PriorityFutureTask((BitmapHunter) task);
        execute(future);
        return future;
    }
}
