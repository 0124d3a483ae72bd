package com.privetra.support;

import java.util.Locale;

/**
 * Runnable whose thread carries the task's name while execute runs, e.g. "OkHttp example.com ping
 * 0000000100000002". The thread's own name is put back afterwards, even when execute throws.
 */
public abstract class NamedTask implements Runnable {
    public final String name;

    public NamedTask(String format, Object... args) {
        this.name = String.format(Locale.US, format, args);
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(this.name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void execute();
}
