package com.privetra.support;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

/**
 * Base for body sources that read through stream.source. It counts bytes and ends the stream when
 * a read fails.
 */
public abstract class Http2StreamSource2 implements Source {

    public final Http1Codec stream;

    public boolean closed;

    /**
     * This wraps the source's timeout so it can later be swapped for Timeout.NONE without touching
     * the source.
     */
    public final ForwardingTimeout timeout;

    public long bytesRead;

    public Http2StreamSource2(Http1Codec stream) {
        this.stream = stream;
        this.timeout = new ForwardingTimeout(stream.source.timeout());
        this.bytesRead = 0;
    }

    /**
     * Closes the stream due to an exception, detaching the timeout and reporting the
     * finished stream to its allocation.
     */
    public final void endStreamWithError(IOException e, boolean discard) {
        // 6: closed
        if (stream.state == 6) {
            // The stream is already closed, so repeated calls do nothing.
            return;
        }
        // 5: reading the response body
        if (stream.state != 5) {
            // Only states 5 and 6 are expected; any other state is a caller error.
            throw new IllegalStateException("state: " + stream.state);
        }

        // Detach the forwarded timeout so it no longer applies to the underlying source.
        final Timeout oldDelegate = timeout.delegate();
        timeout.setDelegate(Timeout.NONE);
        // The old delegate is cleared after detaching, so a deadline or timeout set through this
        // wrapper does not stay on the underlying source.
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();

        // The stream is marked closed before reporting, so a nested call returns early.
        stream.state = 6;
        if (stream.streamAllocation != null) {
            stream.streamAllocation.streamFinished(!discard, stream,
                    bytesRead, e);
        }
    }

    @Override
    public long read(Buffer sink, long byteCount)
            throws IOException {
        try {
            final long read = stream.source.read(sink, byteCount);
            // End of input returns -1, which must not be added to the count.
            if (read > 0) {
                bytesRead += read;
            }
            return read;
        } catch (IOException e) {
            // The stream is ended without discarding, and the original exception reaches the
            // caller unchanged.
            endStreamWithError(e, false);
            throw e;
        }
    }

    @NonNull
    @Override
    public final Timeout timeout() {
        return timeout;
    }
}
