/*
 * Adds end-of-stream bookkeeping around the inherited read. The first -1 from super.read sets
 * finished and ends the stream once with true, and later reads return -1 without touching the
 * source. close ends the stream with false only when input was not read to its end.
 */
package com.privetra.support;

import java.io.IOException;

import okio.Buffer;

/**
 * Reads the body until the underlying source is exhausted.
 */
public final class EofBodySource extends Http2StreamSource2 {
    public boolean finished;

    public EofBodySource(Http1Codec connectionCodec) {
        super(connectionCodec);
    }

    @Override
    public final long read(Buffer buffer, long j) throws IOException {
        // Negative counts are rejected before the closed check, so a closed source still reports
        // the argument error first.
        if (j < 0) {
            throw new IllegalArgumentException(StringUtil.concatWithLong("byteCount < 0: ", j));
        } else if (this.closed) {
            throw new IllegalStateException("closed");
        } else if (this.finished) {
            return -1;
        } else {
            long read = super.read(buffer, j);
            if (read != -1) {
                return read;
            }
            this.finished = true;
            endStreamWithError(null, true);
            return -1;
        }
    }

    @Override
    public final void close() {
        if (!this.closed) {
            if (!this.finished) {
                endStreamWithError(null, false);
            }
            this.closed = true;
        }
    }
}
