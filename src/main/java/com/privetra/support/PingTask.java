/*
 * Runs as a named task that sends an HTTP/2 PING frame carrying two 32-bit payload halves through
 * the connection's writer. An outgoing ping sets the connection's readerRunning flag under the
 * connection's lock. If the flag was already set, or the write throws, the connection is failed
 * instead. Replies skip the flag check.
 */
package com.privetra.support;

import java.io.IOException;

public final class PingTask extends NamedTask {

    public final int payload1;
    public final int payload2;
    public final boolean reply;
    public final Http2Connection connection;

    public PingTask(Http2Connection connection, boolean reply, int payload1, int payload2) {
        // The thread name prints both payloads as 16 hex digits; for example, 1 and 2 give
        // 0000000100000002.
        super("OkHttp %s ping %08x%08x", connection.connectionName, payload1, payload2);
        this.connection = connection;
        this.reply = reply;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final void execute() {

        Http2Connection connection = this.connection;
        boolean reply = this.reply;
        int payload1 = this.payload1;
        int payload2 = this.payload2;

        // An outgoing ping while an earlier one is still outstanding fails the connection
        boolean fAcked = false;
        if (!reply) {
            synchronized (connection) {
                fAcked = connection.readerRunning;
                connection.readerRunning = true;
            }
        }

        if (fAcked) {
            connection.failProtocol();
        } else {
            try {
                connection.writer.ping(payload1, payload2, reply);
            } catch (IOException e) {
                connection.failProtocol();
            }
        }
    }
}
