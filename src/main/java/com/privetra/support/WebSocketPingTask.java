/*
 * Runnable with three jobs on one WebSocketConnection, chosen by type. Type 0 reads frames until
 * processNextFrame returns false. Type 1 cancels the call. Any other type sends a ping, but first
 * fails the socket if the previous ping is still awaiting its pong. Every IOException fails the
 * socket through failWebSocket.
 */
package com.privetra.support;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okio.ByteString;

public final class WebSocketPingTask implements java.lang.Runnable {

    public final int type;
    public final WebSocketConnection call;

    public WebSocketPingTask(WebSocketConnection connection, int i) {
        this.type = i;
        this.call = connection;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                WebSocketConnection socket = this.call;
                try {
                    while (socket.processNextFrame()) {
                    }
                } catch (IOException e) {
                    socket.failWebSocket(e, null);
                }
                return;
            }

            case 1:
                this.call.cancel();
                return;

            default: {
                WebSocketConnection socket = this.call;
                WebSocketWriter frameWriter;
                int pingIndex;
                // State is read and updated under the connection's lock, but the frame is written
                // after the lock is released, so slow writes do not block other users of the lock.
                synchronized (socket) {
                    if (socket.failed) {
                        return;
                    }
                    frameWriter = socket.writer;
                    if (socket.awaitingPong) {
                        // An unanswered earlier ping records the count at this point; -1 means the
                        // last ping was answered.
                        pingIndex = socket.sentPingCount;
                    } else {
                        pingIndex = -1;
                    }
                    // The count rises and awaitingPong is set even when this run is about to fail,
                    // so the failure check uses the state as it was before this run.
                    socket.sentPingCount++;
                    socket.awaitingPong = true;
                }
                if (pingIndex != -1) {
                    // With sentPingCount 3 and no pong, pingIndex is 3 and the message reports 2
                    // successful ping/pongs.
                    socket.failWebSocket(new SocketTimeoutException(
                            "sent ping but didn't receive pong within " + socket.pingIntervalMillis + "ms (after " + (pingIndex - 1) + " successful ping/pongs)"),
                            null);
                    return;
                }
                try {
                    // A ping carries an empty payload.
                    ByteString emptyString = ByteString.EMPTY;
                    // 9 is the ping opcode
                    int msgType = 9;
                    frameWriter.writeControlFrame(emptyString, msgType);
                }
                catch (IOException e2) {
                    socket.failWebSocket(e2, null);
                }
                return;
            }
        }
    }
}
