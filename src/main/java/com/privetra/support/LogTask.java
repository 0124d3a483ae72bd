package com.privetra.support;

/**
 * Writes one line to the trace log off the caller's thread.
 */
public final class LogTask implements Runnable {
    public final String line;
    public final int kind;

    public LogTask(String line, int kind) {
        this.line = line;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Holder.instance.writeLine(line);
    }
}
