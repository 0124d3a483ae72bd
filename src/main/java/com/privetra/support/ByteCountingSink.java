/*
 * Forwards writes to a wrapped okio sink and totals their sizes in byteCount.
 */
package com.privetra.support;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class ByteCountingSink extends ForwardingSink {
    public long byteCount;

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // Added after the delegate write, so a write that throws is not counted.
        this.byteCount += byteCount;
    }

    public ByteCountingSink(Sink sink) {
        super(sink);
    }
}
