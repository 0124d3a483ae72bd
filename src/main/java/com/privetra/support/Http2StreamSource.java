/*
 * Serves as the okio Source for data received on one HTTP/2 stream. Each read and close runs under
 * the Http2Stream's monitor; read waits on it and close notifies it. Bytes handed to the caller
 * are counted per stream in unacknowledgedBytesRead and per connection through
 * addUnacknowledgedBytes. Once the stream count reaches half of the connection setting's limit, a
 * window update is scheduled and the count is reset.
 */
package com.privetra.support;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class Http2StreamSource implements Source {
    public final long maxByteCount;
    public final Buffer receiveBuffer;
    public final Buffer unusedBuffer;
    public boolean finished;
    public boolean closed;
    public final Http2Stream stream;

    public Http2StreamSource(final Http2Stream http2Stream, final long maxByteCount) {
        this.stream = http2Stream;
        this.unusedBuffer = new Buffer();
        this.receiveBuffer = new Buffer();
        this.maxByteCount = maxByteCount;
    }

    @Override
    public final void close() {
        final Http2Stream stream = this.stream;
        final long size;
        // notifyAll wakes any reader blocked in read, so it sees closed and throws.
        synchronized (stream) {
            this.closed = true;
            size = this.receiveBuffer.size();
            this.receiveBuffer.clear();
            stream.notifyAll();
        }
        // Discarded bytes are credited to the connection as if they had been read, outside the
        // stream lock.
        if (size > 0L) {
            this.stream.connection.addUnacknowledgedBytes(size);
        }
        this.stream.checkFinished();
    }

    @Override
    public final long read(final Buffer buffer, final long n) throws IOException {
        if (n < 0L) {
            throw new IllegalArgumentException(StringUtil.concat("byteCount < 0: ", n));
        }
        final ErrorCode errorCode;
        final long read;
        synchronized (this.stream) {
            final Http2Stream http2Stream = this.stream;
            // The timeout is checked in finally, so it is checked however the wait ends.
            http2Stream.readTimeout.enter();
            try {
                while (this.receiveBuffer.size() == 0L && !this.finished && !this.closed && http2Stream.errorCode == null) {
                    http2Stream.waitForChange();
                }
            } finally {
                http2Stream.readTimeout.throwIfTimedOut();
            }
            // A closed source throws even if data is still buffered.
            if (this.closed) {
                throw new IOException("stream closed");
            }
            errorCode = this.stream.errorCode;
            if (this.receiveBuffer.size() > 0L) {
                // At most n bytes are copied. While an error code is set, buffered data is still
                // returned first, and StreamResetException is thrown only once the buffer is
                // empty.
                read = this.receiveBuffer.read(buffer, Math.min(n, this.receiveBuffer.size()));
                this.stream.unacknowledgedBytesRead += read;
            } else {
                read = -1L;
            }
            // With a limit of 65535, the update is scheduled once 32767 unacknowledged bytes have
            // been read.
            if (errorCode == null
                    && this.stream.unacknowledgedBytesRead >= this.stream.connection.okHttpSettings.getLimit() / 2) {
                this.stream.connection.writeWindowUpdateLater(this.stream.id, this.stream.unacknowledgedBytesRead);
                this.stream.unacknowledgedBytesRead = 0L;
            }
        }
        if (read != -1L) {
            this.stream.connection.addUnacknowledgedBytes(read);
            return read;
        }
        if (errorCode != null) {
            throw new StreamResetException(errorCode);
        }
        return -1L;
    }

    @Override
    public final Timeout timeout() {
        return this.stream.readTimeout;
    }
}
