/*
 * Sink for a body of known length that passes writes through to the owning codec's sink while
 * counting down the bytes still expected. A write larger than what remains fails, and so does
 * closing before the count reaches zero. A full close detaches the timeout from the codec's sink
 * and sets the codec's state to 3. Once closed, flush does nothing and write throws.
 */
package com.privetra.support;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class FixedLengthSink implements Sink {
    public boolean closed;
    public final Http1Codec owner;
    public final ForwardingTimeout timeout;
    /**
     * Bytes still allowed; it never drops below zero because write rejects any count above it.
     */
    public long remaining;

    public FixedLengthSink(Http1Codec owner, long j) {
        this.owner = owner;
        this.timeout = new ForwardingTimeout(owner.sink.timeout());
        this.remaining = j;
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            // closed is set first, so after a close that throws here, a second close call does
            // nothing.
            if (this.remaining > 0) {
                throw new ProtocolException("unexpected end of stream");
            }
            ForwardingTimeout forwardingTimeout = this.timeout;
            Timeout delegate = forwardingTimeout.delegate();
            // The delegate is swapped to Timeout.NONE before its deadline and timeout are cleared,
            // so this wrapper no longer drives the codec sink's timeout.
            forwardingTimeout.setDelegate(Timeout.NONE);
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.owner.state = 3;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (!this.closed) {
            this.owner.sink.flush();
        }
    }

    @Override
    public final void write(Buffer buffer, long j) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long size = buffer.size();
        // offset 0 and byte count must lie within the buffer
        if ((0L | j) < 0L || 0L > size || size - 0L < j) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // With remaining 10, writing 4 leaves 6. A following write of 7 throws "expected 6 bytes
        // but received 7" and passes nothing on.
        if (j <= this.remaining) {
            this.owner.sink.write(buffer, j);
            this.remaining -= j;
            return;
        }
        throw new ProtocolException("expected " + this.remaining + " bytes but received " + j);
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }
}
