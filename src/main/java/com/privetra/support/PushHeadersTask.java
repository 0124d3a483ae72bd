/*
 * Wraps one pushed-stream id of an HTTP/2 connection as a NamedTask whose name is formatted from
 * the given arguments. The request headers and the finished flag passed in are not stored.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.internal.http2.ErrorCode;

public final class PushHeadersTask extends NamedTask {

    public final Http2Connection connection;

    public final int streamId;

    public PushHeadersTask(Http2Connection connection, Object[] formatArgs, int streamId, ArrayList requestHeaders,
                            boolean inFinished) {

        // The two %s placeholders are filled from formatArgs.
        super("OkHttp %s Push Headers[%s]", formatArgs);
        this.connection = connection;
        this.streamId = streamId;

    }

    // Cancels the pushed stream and forgets its id
    @Override
    public final void execute() {

        final Http2Connection connection = this.connection;
        connection.pushObserver.getClass();
        try {
            final Http2Connection http2Connection = this.connection;
            final int n = this.streamId;
            final ErrorCode errorCode = ErrorCode.CANCEL;
            if (false) {
                throw (IOException) null;
            }
            // If writing the reset throws an IOException, the removal below is skipped and the id
            // stays in requestedStreams.
            http2Connection.writer.rstStream(n, errorCode);
            final Http2Connection http2Connection2 = this.connection;
            // The removal runs while holding the connection's monitor, so it cannot interleave
            // with other code that locks the same object.
            synchronized (http2Connection2) {
                final Http2Connection connection2 = this.connection;
                connection2.requestedStreams.remove(this.streamId);
            }
        } catch (IOException iOException) {
            // empty catch block
        }

    }
}
