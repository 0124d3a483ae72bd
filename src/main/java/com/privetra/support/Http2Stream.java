/*
 * Tracks one HTTP/2 stream: its id, connection, write window, received headers and the error code
 * that ends it. State changes run under the stream's monitor and call notifyAll, so threads
 * blocked in waitForChange see them. Calls back into the connection, such as removeStream and
 * rstStream, happen after that lock is released. A stream counts as open until an error code is
 * set or, after response headers, both directions are finished or closed; paths that find it no
 * longer open remove it from the connection.
 */
package com.privetra.support;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

public final class Http2Stream {

    public long unacknowledgedBytesRead = 0;

    /**
     * Separate watchdogs for reads and writes, each bound to this stream.
     */
    public final TimeoutWatchdog readTimeout = new TimeoutWatchdog(this);
    public final TimeoutWatchdog writeTimeout = new TimeoutWatchdog(this);

    public final int id;

    public final Http2Connection connection;

    public long bytesLeftInWriteWindow;

    public ErrorCode errorCode = null;

    public List headers;

    public boolean hasResponseHeaders;
    public final Http2StreamSource source;
    public final StreamSink sink;

    public Http2Stream(int id, Http2Connection connection,
                boolean outFinished,
                boolean inFinished,
                ArrayList headers) {
        if (connection == null) {
            throw new NullPointerException("connection == null");
        }
        this.id = id;
        this.connection = connection;
        // The write window starts at the peer's limit, while the source gets the local settings
        // limit.
        this.bytesLeftInWriteWindow = connection.peerSettings.getLimit();
        this.source = new Http2StreamSource(this, connection.okHttpSettings.getLimit());
        this.sink = new StreamSink(this);
        this.source.finished = inFinished;
        this.sink.finished = outFinished;
    }

    public final void checkFinished() {
        final boolean finish;
        final boolean okay;
        synchronized (this) {
            // The source was closed locally before the peer finished while the sink is also done,
            // so the stream is cancelled rather than only removed.
            finish = !source.finished && source.closed
                    && (sink.finished || sink.closed);
            okay = isOpen();
        }
        if (finish) {
            // Cancelling goes through closeLater, which writes RST_STREAM only if this call set
            // the error code.
            closeLater(ErrorCode.CANCEL);
        } else if (!okay) {
            connection.removeStream(id);
        }
    }


    public final synchronized boolean isOpen() {
        if (errorCode != null) {
            return false;
        }
        final Http2StreamSource src = source;
        if (src.finished || src.closed) {
            final StreamSink sink2 = sink;
            if (sink2.finished || sink2.closed) {
                // For example, a stream finished both ways but still without response headers
                // counts as open.
                if (hasResponseHeaders) {
                    return false;
                }
            }
        }

        return true;
    }


    public final void closeLater(ErrorCode errorCode) {
        // closeInternal returns false when an error was already set or both sides finished, so no
        // second reset is written.
        final boolean b = closeInternal(errorCode);
        if (!b) {
            return;
        }
        connection.writer.rstStream(id, errorCode);
    }


    public final void receiveFin() {
        final boolean open;
        synchronized (this) {
            source.finished = true;
            open = isOpen();
            // Wakes waiting threads so that readers blocked for data see the end of input.
            notifyAll();
        }
        if (!open) {
            connection.removeStream(id);
        }
    }

    /**
     * Must be called while holding this stream's monitor, or wait() throws
     * IllegalMonitorStateException; an interrupt is re-flagged on the thread and raised as
     * InterruptedIOException.
     */
    public final void waitForChange() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    public final void checkOutNotClosed() throws IOException {
        // Checks run in order: closed, then finished, then a reset error code, so a stream that is
        // both closed and reset reports closed.
        final StreamSink sink = this.sink;
        if (sink.closed) {
            throw new IOException("stream closed");
        } else if (sink.finished) {
            throw new IOException("stream finished");
        } else if (errorCode != null) {
            throw new StreamResetException(errorCode);
        }
    }


    public final boolean closeInternal(ErrorCode errorCode) {
        synchronized (this) {
            if (this.errorCode != null) {
                return false;
            }
            // A stream finished in both directions ended normally and gets no error code.
            if (source.finished && sink.finished) {
                return false;
            }
            this.errorCode = errorCode;
            notifyAll();
        }
        // Removal happens outside the synchronized block.
        this.connection.removeStream(id);
        return true;
    }

    public final void receiveHeaders(ArrayList w) {
        boolean open = true;
        synchronized (this) {
            hasResponseHeaders = true;
            // The first header block is stored and may end the stream. Later blocks are appended
            // after a null separator with open left true: [a, b] followed by [c] becomes [a, b,
            // null, c].
            if (headers == null) {
                headers = w;
                open = isOpen();
                notifyAll();
            } else {
                final List newHeaders = new ArrayList<>();
                newHeaders.addAll(headers);
                newHeaders.add(null);
                newHeaders.addAll(w);
                headers = newHeaders;
            }
        }
        if (!open) {
            connection.removeStream(id);
        }
    }

    public final boolean isLocallyInitiated() {
        // Odd ids mark client-opened streams, so a stream is local when its parity matches the
        // connection's side: id 3 is local on a client, and id 2 is not.
        final boolean streamIsClient = ((id & 1) == 1);
        return connection.isClient == streamIsClient;
    }

    public final synchronized void setErrorCode(ErrorCode errorCode) {
        // Only the first error code is kept, and later calls change nothing.
        if (this.errorCode == null) {
            this.errorCode = errorCode;
            notifyAll();
        }
    }
}
