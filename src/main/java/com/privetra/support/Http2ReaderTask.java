/*
 * A NamedTask that does one of three HTTP/2 jobs, picked by type. Type 2, set by the connection
 * constructor, reads the connection preface and then reads frames until the reader stops; on exit
 * it shuts the connection down and closes the reader. Type 0 hands a stream to the connection's
 * listener, and type 1 applies and acknowledges settings through the connection's writer. Types 0
 * and 1 reach the connection through owner, which must then be a task whose own owner is the
 * Http2Connection.
 */
package com.privetra.support;

import java.io.IOException;

import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;

public final class Http2ReaderTask extends NamedTask {
    /**
     * The types stored in owner and extra depend on type, and execute casts them to match.
     */
    public final int type;
    public final Object owner;
    public final Object extra;

    public Http2ReaderTask(final Http2ReaderTask owner, final String name, final Object[] args, final Object extra, final int type) {
        super(name, args);
        this.type = type;
        this.owner = owner;
        this.extra = extra;
    }

    public Http2ReaderTask(final Http2Connection connection, final Http2Reader reader) {
        // The task name is the format string filled with the connection's name.
        super("OkHttp %s", connection.connectionName);
        type = 2;
        owner = connection;
        extra = reader;
    }

    @Override
    public final void execute() {
        switch (type) {
            case 0: {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    ((Http2Connection) ((Http2ReaderTask) owner).owner).listener.onResult((Http2Stream) extra);
                } catch (final IOException e) {
                    // A listener failure is logged at level 4, and the stream is then closed with
                    // PROTOCOL_ERROR.
                    Logger2.instance.log(4, "Http2Connection.Listener failure for " + ((Http2Connection) ((Http2ReaderTask) owner).owner).connectionName, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((Http2Stream) extra).closeLater(ErrorCode.PROTOCOL_ERROR);
                    } catch (final IOException ignored) {
                    }
                }
                break;
            }
            case 1: {
                try {
                    ((Http2Connection) ((Http2ReaderTask) owner).owner).writer.applyAndAckSettings((BitmaskIntArray) extra);
                } catch (final IOException e) {
                    ((Http2Connection) ((Http2ReaderTask) owner).owner).failProtocol();
                }
                break;
            }
            default: {
                // Both codes start as INTERNAL_ERROR, so an unchecked exception out of the read
                // loop shuts down with INTERNAL_ERROR. A normal end gives NO_ERROR for the
                // connection and CANCEL for streams, and an IOException gives PROTOCOL_ERROR for
                // both.
                ErrorCode connectionErrorCode = ErrorCode.INTERNAL_ERROR;
                ErrorCode streamErrorCode = connectionErrorCode;
                try {
                    ((Http2Reader) extra).readConnectionPreface(this);
                    // Frames are read one at a time, with this task as the handler, until
                    // readFrame returns false.
                    while (((Http2Reader) extra).readFrame(false, this)) { }
                    connectionErrorCode = ErrorCode.NO_ERROR;
                    streamErrorCode = ErrorCode.CANCEL;
                } catch (final IOException e) {
                    connectionErrorCode = ErrorCode.PROTOCOL_ERROR;
                    streamErrorCode = ErrorCode.PROTOCOL_ERROR;
                } finally {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((Http2Connection) owner).shutdown(connectionErrorCode, streamErrorCode);
                    } catch (final IOException ignored) {
                    }
                    Util.closeQuietly((Http2Reader) extra);
                }
                break;
            }

        }
    }
}
