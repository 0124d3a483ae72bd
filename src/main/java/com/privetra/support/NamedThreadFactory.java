/*
 * Creates threads that all share one fixed name and daemon flag, for any API that takes a
 * ThreadFactory.
 */
package com.privetra.support;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String threadName;

    public final boolean daemon;

    @Override
    public final Thread newThread(Runnable r) {
        // Every thread gets the same name, so names do not tell them apart.
        final Thread result = new Thread(r, threadName);
        result.setDaemon(daemon);
        return result;
    }

    public NamedThreadFactory(String name, boolean daemon) {
        this.threadName = name;
        this.daemon = daemon;
    }
}
