/*
 * Writes a message body in HTTP/1.1 chunked transfer encoding onto the owning Http1Codec's sink.
 * Each non-empty write becomes one chunk: the size in hex, CRLF, the bytes, then CRLF. Closing
 * writes the terminating chunk, detaches and clears the timeout, and sets the codec's state. The
 * closed flag makes a second close do nothing and makes any later write throw.
 */
package com.privetra.support;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final Http1Codec owner;
    public final ForwardingTimeout timeout;

    @Override
    public final synchronized void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            // The zero-size chunk followed by an empty trailer line marks the end of the body.
            this.owner.sink.writeUtf8("0\r\n\r\n");
            ForwardingTimeout forwardingTimeout = this.timeout;
            Timeout delegate = forwardingTimeout.delegate();
            // The delegate is swapped for Timeout.NONE before its deadline and timeout are
            // cleared, so the underlying sink keeps no limits that were set through this sink.
            forwardingTimeout.setDelegate(Timeout.NONE);
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.owner.state = 3;
        }
    }

    @Override
    public final synchronized void flush() throws IOException {
        if (!this.closed) {
            this.owner.sink.flush();
        }
    }

    @Override
    public final void write(Buffer buffer, long j) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        } else if (j != 0) {
            Http1Codec http1Codec = this.owner;
            // The chunk size is written in hex, so a 300-byte write is framed as 12c CRLF, then
            // the 300 bytes, then CRLF.
            http1Codec.sink.writeHexadecimalUnsignedLong(j);
            http1Codec.sink.writeUtf8("\r\n");
            http1Codec.sink.write(buffer, j);
            http1Codec.sink.writeUtf8("\r\n");
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    public ChunkedSink(Http1Codec http1Codec) {
        this.owner = http1Codec;
        this.timeout = new ForwardingTimeout(http1Codec.sink.timeout());
    }
}
