/*
 * Sends an HTTP/2 WINDOW_UPDATE for one stream as a named task whose name is built from the format
 * string and args. A write failure is not rethrown; it fails the whole connection through
 * failProtocol.
 */
package com.privetra.support;

import java.io.IOException;

public final class WindowUpdateTask extends NamedTask {
    public final Http2Connection connection;
    public final long increment;
    public final int streamId;

    public WindowUpdateTask(Http2Connection connection, Object[] args, int streamId, long increment) {
        super("OkHttp Window Update %s stream %d", args);
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final void execute() {
        try {
            // Under HTTP/2, a streamId of 0 addresses the connection-level flow-control window
            // rather than a single stream.
            this.connection.writer.windowUpdate(this.streamId, this.increment);
        } catch (IOException e) {
            this.connection.failProtocol();
        }
    }
}
