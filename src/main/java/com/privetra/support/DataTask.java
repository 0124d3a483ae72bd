/*
 * Runs as a named task that throws away data pushed on a stream. It skips byteCount bytes from the
 * buffer, sends RST_STREAM with CANCEL for the stream, then removes the stream id from the
 * connection's requested set. Any IOException on these steps is swallowed.
 */
package com.privetra.support;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

import okio.Buffer;
import okio.BufferedSource;

public final class DataTask extends NamedTask {

    public final Buffer source;
    public final Http2Connection connection;
    public final int byteCount;
    public final int streamId;

    @Override
    public final void execute() {
        try {
            ConfigValue observer = connection.pushObserver;
            BufferedSource source1 = source;
            int byteCount1 = byteCount;
            source1.skip(byteCount1);
            ErrorCode cancel = ErrorCode.CANCEL;
            connection.writer.rstStream(streamId, cancel);
            // requestedStreams is shared through the connection, so removal takes the connection's
            // lock.
            synchronized (connection) {
                connection.requestedStreams.remove(streamId);
            }
        } catch (IOException ignored) {
        }
    }

    public DataTask(Http2Connection connection, Object[] args, int streamId, Buffer source, int byteCount, boolean flag) {
        super("OkHttp %s Push Data[%s]", args);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }
}
