package com.privetra.support;

/**
 * A runnable that names its thread while it runs. The name is formatted from format and args in
 * the root locale, and the thread's old name is put back afterwards.
 */
public abstract class NamedRunnable implements Runnable {
    public final String name;

    public NamedRunnable(String format, Object... args) {
        this.name = String.format(java.util.Locale.ROOT, format, args);
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void execute();
}
