package com.privetra.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker threads of the blur slider, one per processor, shared by every blur.
 */
public final class BlurExecutor {
    public static final int threadCount = Runtime.getRuntime().availableProcessors();
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("Blur", true));

    private BlurExecutor() {
    }
}
