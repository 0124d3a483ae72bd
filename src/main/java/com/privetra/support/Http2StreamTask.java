package com.privetra.support;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.internal.http2.ErrorCode;

/**
 * Stream work moved off the reader thread. type 0 writes RST_STREAM with errorCode and fails the
 * connection if that write fails. type 1 forgets a pushed stream the peer reset. type 2 refuses a
 * promised push: it is reset with CANCEL, then forgotten.
 */
public final class Http2StreamTask extends NamedTask {
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;
    public final int type;

    public Http2StreamTask(Http2Connection connection, String format, Object[] args, int streamId, ArrayList<Header> requestHeaders, int type) {
        super(format, args);
        this.connection = connection;
        this.streamId = streamId;
        // A promised push is always refused, so its request headers are not kept.
        this.errorCode = ErrorCode.CANCEL;
        this.type = type;
    }

    public Http2StreamTask(Http2Connection connection, String format, Object[] args, int streamId, ErrorCode errorCode, int type) {
        super(format, args);
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
        this.type = type;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0: {
                try {
                    // rstStream throws IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.writer.rstStream(this.streamId, this.errorCode);
                } catch (IOException e) {
                    this.connection.failProtocol();
                }
                return;
            }
            case 1: {
                synchronized (this.connection) {
                    this.connection.requestedStreams.remove(this.streamId);
                }
                return;
            }
            default: {
                // The id stays in requestedStreams when the reset cannot be written, as in
                // PushHeadersTask.
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    this.connection.writer.rstStream(this.streamId, this.errorCode);
                    synchronized (this.connection) {
                        this.connection.requestedStreams.remove(this.streamId);
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }
}
