/*
 * Reads a body of known length from the underlying stream source. Each read is capped at the bytes
 * still owed, and the stream ends through endStreamWithError with a true flag once that count
 * reaches zero. A zero length ends it at construction. A source that runs dry early raises a
 * ProtocolException. Closing before the end tries to discard the rest within 100 ms.
 */
package com.privetra.support;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import okio.Buffer;

public final class FixedLengthSource extends Http2StreamSource2 {
    public long bytesRemaining;

    public FixedLengthSource(Http1Codec cacheCandidate, long length) {
        super(cacheCandidate);
        this.bytesRemaining = length;
        if (this.bytesRemaining == 0) {
            endStreamWithError(null, true);
        }
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            if (byteCount < 0) {
                throw new IllegalArgumentException(StringUtil.concat("byteCount < 0: ", byteCount));
            } else if (this.closed) {
                throw new IllegalStateException("closed");
            } else {
                // Once the body is fully read, further reads return -1 without touching the
                // source.
                if (this.bytesRemaining == 0) {
                    return -1;
                }
                // The cap keeps a read from consuming bytes past this body. With 10 bytes left and
                // a request of 8192, only 10 are asked for.
                long read = super.read(sink, Math.min(this.bytesRemaining, byteCount));
                if (read == -1) {
                    ProtocolException unexpectedEndOfInput = new ProtocolException("unexpected end of stream");
                    endStreamWithError(unexpectedEndOfInput, false);
                    throw unexpectedEndOfInput;
                }
                this.bytesRemaining -= read;
                if (this.bytesRemaining != 0) {
                    return read;
                }
                endStreamWithError(null, true);
                return read;
            }
        } catch (Throwable e) {
            // Checked exceptions from the read path pass through unchanged, even though read
            // declares none.
            throw rethrow(e);
        }
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        if (this.bytesRemaining != 0) {
            boolean discarded = false;
            try {
                // discard may fail with an IOException it does not declare
                if (false) {
                    throw (IOException) null;
                }
                discarded = Util.discard(this, 100, TimeUnit.MILLISECONDS);
            } catch (IOException e) {
            }
            // If the rest could not be drained in time, or discard threw, the stream is ended with
            // a false flag.
            if (!discarded) {
                endStreamWithError(null, false);
            }
        }
        this.closed = true;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
