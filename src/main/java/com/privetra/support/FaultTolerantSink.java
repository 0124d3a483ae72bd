package com.privetra.support;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Sink that never throws on write, flush or close. The first failure is reported through
 * onFailure and onWriteFailed (subclasses override the one they need); after it, writes are
 * dropped.
 */
public abstract class FaultTolerantSink extends ForwardingSink {
    public boolean hasErrors;

    public FaultTolerantSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.hasErrors) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public void flush() {
        if (this.hasErrors) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            fail();
        }
    }

    @Override
    public void close() {
        if (this.hasErrors) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            fail();
        }
    }

    private void fail() {
        this.hasErrors = true;
        onFailure();
        onWriteFailed();
    }

    public void onFailure() {
    }

    public void onWriteFailed() {
    }
}
