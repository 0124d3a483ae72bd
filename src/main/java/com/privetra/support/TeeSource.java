/*
 * Wraps an upstream source so that every byte read is also copied into a downstream sink, and
 * closes that sink once upstream is exhausted. A read failure, or a close before the end that
 * cannot drain the rest, calls abort on the SinkRequestBody instead. The closed flag ensures that
 * closing the sink and aborting happen at most once, and never both.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class TeeSource implements Source {

    public final SinkRequestBody canceler;

    public final BufferedSource upstream;

    public final BufferedSink downstream;

    public boolean closed;

    public TeeSource(BufferedSource upstream, SinkRequestBody canceler, BufferedSink downstream) {
        this.upstream = upstream;
        this.canceler = canceler;
        this.downstream = downstream;
    }

    @Override
    public final long read(Buffer sink, long maxBytesToRead) throws IOException {
        final long bytesRead;
        try {
            bytesRead = upstream.read(sink, maxBytesToRead);
        } catch (IOException e) {
            if (!closed) {
                closed = true;
                canceler.abort();
            }
            throw e;
        }

        if (bytesRead == -1L) {  // Source exhausted.
            if (!closed) {
                closed = true;
                downstream.close();
            }
            return -1L;
        }

        // Copy the bytes just read from the end of the buffer into the downstream sink.
        sink.copyTo(downstream.buffer(), sink.size() - bytesRead, bytesRead);

        // Pushes only full segments on to the underlying sink, leaving a partial tail buffered
        // until more bytes arrive or downstream is closed.
        downstream.emitCompleteSegments();

        return bytesRead;
    }

    @Override
    public final void close() throws IOException {
        if (!closed) {
            boolean cancelled = false;
            try {
                // Tries to drain upstream within 100 ms by calling this read, which tees the
                // remaining bytes and closes downstream at the end; an IOException counts as not
                // drained.
                cancelled = Util.skipAll(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException ignored) {
            }

            // The downstream copy is incomplete here, so the canceler aborts it rather than it
            // being closed.
            if (!cancelled) {
                closed = true;
                canceler.abort();
            }
        }

        // Upstream is closed in every case, whether or not it was drained.
        upstream.close();
    }

    @Override
    public final Timeout timeout() {
        return upstream.timeout();
    }
}
