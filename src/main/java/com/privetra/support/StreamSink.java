/*
 * Writes the outgoing body of one HTTP/2 stream under flow control. write buffers data and sends
 * it in 16384-byte steps, flush sends everything buffered, and close sends what remains with the
 * end-of-stream flag. All sending goes through emit, which reserves window space while holding the
 * stream's lock and writes the frame after releasing it.
 */
package com.privetra.support;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class StreamSink implements Sink {
    public boolean closed;
    public boolean finished;
    public final Http2Stream stream;
    public final Buffer sendBuffer;

    public final void emit(boolean outFinishedOnLastFrame) throws IOException {
        long toWrite;
        Http2Stream locked;
        synchronized (this.stream) {
            this.stream.writeTimeout.enter();
            try {
                // Wait until the write window opens, or the stream is finished or failed
                while (this.stream.bytesLeftInWriteWindow <= 0L && !this.finished && !this.closed && this.stream.errorCode == null) {
                    this.stream.waitForChange();
                }
            } finally {
                this.stream.writeTimeout.throwIfTimedOut();
            }

            this.stream.checkOutNotClosed();
            toWrite = Math.min(this.stream.bytesLeftInWriteWindow, this.sendBuffer.size());
            locked = this.stream;
            locked.bytesLeftInWriteWindow -= toWrite;
        }

        locked.writeTimeout.enter();
        try {
            Http2Stream current = this.stream;
            // The end-of-stream flag is set only if the caller asked for it and this frame drains
            // the buffer; e.g. 10000 bytes buffered with a 6000-byte window sends 6000 bytes
            // without the flag.
            current.connection.writeData(current.id, outFinishedOnLastFrame && toWrite == this.sendBuffer.size(), this.sendBuffer, toWrite);
        } finally {
            this.stream.writeTimeout.throwIfTimedOut();
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            if (this.closed) {
                return;
            }
        }

        // If the stream's sink is not finished yet, the last frame must carry end-of-stream, so an
        // empty buffer still gets an empty frame with the flag.
        if (!this.stream.sink.finished) {
            if (this.sendBuffer.size() > 0L) {
                while (this.sendBuffer.size() > 0L) {
                    this.emit(true);
                }
            } else {
                Http2Stream stream = this.stream;
                stream.connection.writeData(stream.id, true, null, 0L);
            }
        }

        synchronized (this.stream) {
            this.closed = true;
        }

        this.stream.connection.writer.flush();
        this.stream.checkFinished();
    }

    @Override
    public final void flush() throws IOException {
        synchronized (this.stream) {
            this.stream.checkOutNotClosed();
        }

        while (this.sendBuffer.size() > 0L) {
            this.emit(false);
            this.stream.connection.writer.flush();
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        Buffer sendBuffer = this.sendBuffer;
        sendBuffer.write(source, byteCount);
        // Data is sent only while at least 16384 bytes are buffered; smaller remainders wait for
        // the next write, flush or close.
        while (sendBuffer.size() >= 16384L) {
            this.emit(false);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.stream.writeTimeout;
    }

    public StreamSink(Http2Stream stream) {
        super();
        this.stream = stream;
        this.sendBuffer = new Buffer();
    }
}
