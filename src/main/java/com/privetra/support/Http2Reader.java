/*
 * Reads HTTP/2 frames from a BufferedSource and applies each one to the Http2Connection held in
 * the handler's owner field. readFrame reads the 9-byte frame header, checks the length and stream
 * id, then dispatches by frame type to a read method. Header blocks in HEADERS and PUSH_PROMISE
 * frames go through readHeaderBlock, which decodes HPACK from a FrameContinuationSource layered
 * over the same source. Connection state such as the streams map, shutdown, windows and peer
 * settings is changed only under the connection's monitor, and waiting threads are woken with
 * notifyAll. Any frame whose fields are out of range ends reading with an IOException.
 */
package com.privetra.support;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.internal.http2.ErrorCode;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class Http2Reader implements Closeable {
    /**
     * Frame headers and the connection preface are logged only when FINE is enabled, so formatting
     * costs nothing at higher levels.
     */
    public static final Logger LOGGER = Logger.getLogger(Util.class.getName());
    public final boolean client;
    /**
     * The continuation source wraps the raw source and the HPACK reader reads from it, so header
     * decoding always goes through this layer, which readHeaderBlock primes for each block.
     */
    public final FrameContinuationSource continuationSource;
    public final HeaderReader hpackReader;
    public final BufferedSource source;

    public Http2Reader(BufferedSource source, boolean client) {
        this.source = source;
        this.client = client;
        this.continuationSource = new FrameContinuationSource(source);
        this.hpackReader = new HeaderReader(this.continuationSource);
    }

    /**
     * Subtracts one byte for the pad-length field when the PADDED flag (8) is set, then subtracts
     * the padding itself. For example, length 100 with PADDED and padding 10 gives 99 - 10 = 89.
     * Padding larger than what is left is a protocol error.
     */
    public static int unpaddedLength(int length, byte flags, short padding) throws IOException {
        if ((flags & 8) != 0) {
            length--;
        }
        if (padding <= length) {
            return (short) (length - padding);
        }
        Util.throwIoException("PROTOCOL_ERROR padding %s > remaining length %s", Short.valueOf(padding), Integer.valueOf(length));
        throw null;
    }

    /**
     * Handles a HEADERS frame. Pushed (even) streams go to a task, existing streams receive the
     * headers, and an unknown peer-opened stream is created and handed to a new reader task.
     */
    public final void readHeaders(Http2ReaderTask handler, int length, byte flags, int streamId) throws IOException {
        short padding = 0;
        if (streamId == 0) {
            Util.throwIoException("PROTOCOL_ERROR: TYPE_HEADERS streamId == 0");
            throw null;
        }
        boolean inFinished = (flags & 1) != 0;
        // The pad-length byte comes before the priority fields on the wire, so it has to be read
        // first.
        if ((flags & 8) != 0) {
            padding = (short) (this.source.readByte() & 255);
        }
        int headerBlockLength;
        // With the PRIORITY flag (32), a 4-byte stream dependency and a 1-byte weight are read and
        // discarded, and the block length shrinks by 5. For example, length 50 with PRIORITY and
        // PADDED (padding 4) leaves 45, then unpaddedLength gives 44 - 4 = 40 bytes of header
        // block.
        if ((flags & 32) != 0) {
            BufferedSource bufferedSource = this.source;
            bufferedSource.readInt();
            bufferedSource.readByte();
            handler.getClass();
            headerBlockLength = length - 5;
        } else {
            headerBlockLength = length;
        }
        ArrayList<Header> headerBlock = readHeaderBlock(unpaddedLength(headerBlockLength, flags, padding), padding, flags, streamId);
        Http2Connection http2Connection = (Http2Connection) handler.owner;
        http2Connection.getClass();
        // Even stream ids belong to pushed streams
        boolean pushedStream = streamId != 0 && (streamId & 1) == 0;
        if (pushedStream) {
            Http2Connection http2Connection2 = (Http2Connection) handler.owner;
            http2Connection2.getClass();
            try {
                http2Connection2.execute(new PushHeadersTask(http2Connection2, new Object[]{http2Connection2.connectionName, Integer.valueOf(streamId)}, streamId, headerBlock, inFinished));
            } catch (RejectedExecutionException e) {
            }
            return;
        }
        Http2Connection http2Connection3 = (Http2Connection) handler.owner;
        Http2Stream stream;
        // The lookup and the possible insert share the connection lock, so two frames cannot both
        // create the same stream or race with shutdown.
        synchronized (http2Connection3) {
            stream = ((Http2Connection) handler.owner).getStream(streamId);
            if (stream == null) {
                Http2Connection connection = (Http2Connection) handler.owner;
                if (connection.shutdown) {
                    return;
                }
                // A new stream id is ignored when the connection is shutting down, when the id is
                // not above the last accepted id, or when it has the same parity as nextStreamId
                // (meaning it belongs to this side's own numbering).
                if (streamId <= connection.lastGoodStreamId) {
                    return;
                }
                if (streamId % 2 == connection.nextStreamId % 2) {
                    return;
                }
                // The accepted stream becomes the new lastGoodStreamId and is put in the map
                // before its reader task starts on DEFAULT_EXECUTOR.
                final Http2Stream stream2 = new Http2Stream(streamId, connection, false, inFinished, headerBlock);
                Http2Connection connection2 = (Http2Connection) handler.owner;
                connection2.lastGoodStreamId = streamId;
                connection2.streams.put(streamId, stream2);
                Http2Connection.DEFAULT_EXECUTOR.execute(new Http2ReaderTask(handler, "OkHttp %s stream %d", new Object[]{((Http2Connection) handler.owner).connectionName, Integer.valueOf(streamId)}, stream2, 0));
                return;
            }
        }
        // An existing stream gets its headers outside the connection lock, and receiveFin follows
        // when END_STREAM (flag 1) is set.
        stream.receiveHeaders(headerBlock);
        if (inFinished) {
            stream.receiveFin();
        }
    }

    /**
     * A client side accepts the preface only if the first frame read is SETTINGS, and end of input
     * counts as a failure. A server side instead reads exactly as many bytes as
     * Util.CONNECTION_PREFACE holds and requires them to match byte for byte.
     */
    public final void readConnectionPreface(Http2ReaderTask handler) throws IOException {
        if (this.client) {
            if (!readFrame(true, handler)) {
                Util.throwIoException("Required SETTINGS preface not received");
                throw null;
            }
            return;
        }
        ByteString connectionPreface = Util.CONNECTION_PREFACE;
        ByteString preface = this.source.readByteString((long) connectionPreface.size());
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(StringUtil.format("<< CONNECTION %s", preface.hex()));
        }
        if (!connectionPreface.equals(preface)) {
            Util.throwIoException("Expected a connection header but was %s", preface.utf8());
            throw null;
        }
    }

    /**
     * Handles a PING frame, which must carry exactly 8 payload bytes on stream 0. The payload is
     * read as two ints.
     */
    public final void readPing(Http2ReaderTask handler, int length, byte flags, int streamId) throws IOException {
        if (length != 8) {
            Util.throwIoException("TYPE_PING length != 8: %s", Integer.valueOf(length));
            throw null;
        } else if (streamId != 0) {
            Util.throwIoException("TYPE_PING streamId != 0");
            throw null;
        } else {
            int payload1 = this.source.readInt();
            int payload2 = this.source.readInt();
            boolean ack = (flags & 1) != 0;
            handler.getClass();
            // A PING with the ACK flag clears readerRunning under the connection lock and wakes
            // every thread waiting on the connection.
            if (ack) {
                Http2Connection http2Connection = (Http2Connection) handler.owner;
                synchronized (http2Connection) {
                    http2Connection = (Http2Connection) handler.owner;
                    http2Connection.readerRunning = false;
                    http2Connection.notifyAll();
                }
                return;
            }
            try {
                Http2Connection http2Connection2 = (Http2Connection) handler.owner;
                // A PING without ACK is answered by a PingTask on the writer executor that echoes
                // both payload ints with the reply flag true. If the executor rejects the task, it
                // is dropped.
                http2Connection2.writerExecutor.execute(new PingTask(http2Connection2, true, payload1, payload2));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    /**
     * Handles a WINDOW_UPDATE frame, which must be exactly 4 bytes, by adding its increment to the
     * connection's or a stream's send window.
     */
    public final void readWindowUpdate(Http2ReaderTask handler, int length, int streamId) throws IOException {
        if (length != 4) {
            Util.throwIoException("TYPE_WINDOW_UPDATE length !=4: %s", Integer.valueOf(length));
            throw null;
        }
        // The reserved top bit is masked off, so the increment ranges from 0 to 2^31-1. Widening
        // to long first keeps the additions below from overflowing int.
        long increment = ((long) this.source.readInt()) & 2147483647L;
        if (increment == 0) {
            Util.throwIoException("windowSizeIncrement was 0", Long.valueOf(increment));
            throw null;
        }
        Http2Connection http2Connection;
        // Stream 0 means the connection-level window. For a non-zero id the matching stream's
        // window grows, and an id with no open stream is ignored.
        if (streamId == 0) {
            http2Connection = (Http2Connection) handler.owner;
            synchronized (http2Connection) {
                http2Connection = (Http2Connection) handler.owner;
                http2Connection.writeWindow += increment;
                http2Connection.notifyAll();
            }
            return;
        }
        Http2Stream stream = ((Http2Connection) handler.owner).getStream(streamId);
        if (stream != null) {
            synchronized (stream) {
                stream.bytesLeftInWriteWindow += increment;
                if (increment > 0) {
                    stream.notifyAll();
                }
            }
        }
    }

    /**
     * Reads one frame and returns true, or returns false when fewer than 9 header bytes can be
     * obtained (the clean end of input). With requireSettings, any frame type other than SETTINGS
     * (4) fails.
     */
    public final boolean readFrame(boolean requireSettings, Http2ReaderTask handler) throws IOException {
        try {
            this.source.require(9);
        } catch (IOException e) {
            return false;
        }
        // The length is a 24-bit big-endian value. For example, bytes 00 40 00 give 16384, the
        // largest size accepted here.
        int length = ((this.source.readByte() & 255) << 16) | ((this.source.readByte() & 255) << 8) | (this.source.readByte() & 255);
        if (length < 0 || length > 16384) {
            Util.throwIoException("FRAME_SIZE_ERROR: %s", Integer.valueOf(length));
            throw null;
        }
        byte b = (byte) (this.source.readByte() & 255);
        if (requireSettings && b != (byte) 4) {
            Util.throwIoException("Expected a SETTINGS frame but was %s", Byte.valueOf(b));
            throw null;
        }
        byte flags = (byte) (this.source.readByte() & 255);
        // The reserved high bit of the stream id is cleared.
        int streamId = this.source.readInt() & Integer.MAX_VALUE;
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(Util.frameLog(true, streamId, length, b, flags));
        }
        // The cases are the HTTP/2 frame types: 0 DATA, 1 HEADERS, 2 PRIORITY, 3 RST_STREAM, 4
        // SETTINGS, 5 PUSH_PROMISE, 6 PING, 7 GOAWAY, 8 WINDOW_UPDATE.
        switch (b) {
            case (byte) 0: {
                if (streamId == 0) {
                    Util.throwIoException("PROTOCOL_ERROR: TYPE_DATA streamId == 0");
                    throw null;
                }
                boolean inFinished = (flags & 1) != 0;
                boolean compressed = (flags & 32) != 0;
                if (compressed) {
                    Util.throwIoException("PROTOCOL_ERROR: FLAG_COMPRESSED without SETTINGS_COMPRESS_DATA");
                    throw null;
                }
                // The padding count is kept so that the trailing pad bytes can be skipped after
                // the payload, whichever branch handled it.
                short padding = 0;
                if ((flags & 8) != 0) {
                    padding = (short) (this.source.readByte() & 255);
                }
                int byteCount = unpaddedLength(length, flags, padding);
                BufferedSource bufferedSource = this.source;
                ((Http2Connection) handler.owner).getClass();
                boolean pushedStream = streamId != 0 && (streamId & 1) == 0;
                // Data for an even (pushed) stream is read fully into a fresh Buffer and checked
                // for the exact byte count before being handed to a DataTask, because the source
                // cannot be shared with that task.
                if (pushedStream) {
                    Http2Connection http2Connection = (Http2Connection) handler.owner;
                    http2Connection.getClass();
                    Buffer buffer = new Buffer();
                    bufferedSource.require((long) byteCount);
                    bufferedSource.read(buffer, (long) byteCount);
                    if (buffer.size() != ((long) byteCount)) {
                        throw new IOException(buffer.size() + " != " + byteCount);
                    }
                    http2Connection.execute(new DataTask(http2Connection, new Object[]{http2Connection.connectionName, Integer.valueOf(streamId)}, streamId, buffer, byteCount, inFinished));
                } else {
                    Http2Stream dataStream = ((Http2Connection) handler.owner).getStream(streamId);
                    if (dataStream != null) {
                        Http2StreamSource dataSource = dataStream.source;
                        long j2 = (long) byteCount;
                        // Copies the payload into the stream in chunks until byteCount bytes are
                        // consumed. Each pass either discards the rest or moves one chunk across.
                        while (true) {
                            if (j2 <= 0) {
                                dataSource.getClass();
                                break;
                            }
                            boolean finished;
                            boolean exceedsWindow;
                            // The stream's finished state and the window check are read together
                            // under the stream lock, but the blocking read from the socket happens
                            // outside it.
                            synchronized (dataSource.stream) {
                                finished = dataSource.finished;
                                exceedsWindow = dataSource.receiveBuffer.size() + j2 > dataSource.maxByteCount;
                            }
                            // If buffering the remaining bytes would exceed maxByteCount, the rest
                            // of the payload is skipped and the stream is closed with
                            // FLOW_CONTROL_ERROR. An RST_STREAM is sent only when closeInternal
                            // reports that this call changed the state.
                            if (exceedsWindow) {
                                bufferedSource.skip(j2);
                                Http2Stream http2Stream = dataSource.stream;
                                ErrorCode errorCode = ErrorCode.FLOW_CONTROL_ERROR;
                                if (http2Stream.closeInternal(errorCode)) {
                                    http2Stream.connection.writeRstStreamAsync(http2Stream.id, errorCode);
                                }
                                break;
                            }
                            // Data arriving after the stream's source has finished is read and
                            // discarded so that the frame boundary stays aligned.
                            if (finished) {
                                bufferedSource.skip(j2);
                                break;
                            }
                            // read may return fewer than j2 bytes, so the loop subtracts what it
                            // actually got. A result of -1 means the socket ended in the middle of
                            // a frame.
                            long read = bufferedSource.read(dataSource.unusedBuffer, j2);
                            if (read == -1) {
                                throw new EOFException();
                            }
                            j2 -= read;
                            synchronized (dataSource.stream) {
                                // Readers are woken only when the receive buffer goes from empty
                                // to non-empty, because anyone waiting can be waiting only on an
                                // empty buffer.
                                boolean wasEmpty = dataSource.receiveBuffer.size() == 0;
                                dataSource.receiveBuffer.writeAll(dataSource.unusedBuffer);
                                if (wasEmpty) {
                                    dataSource.stream.notifyAll();
                                }
                            }
                        }
                        // END_STREAM is applied after the payload, even when the payload was
                        // discarded.
                        if (inFinished) {
                            dataStream.receiveFin();
                        }
                    } else {
                        ((Http2Connection) handler.owner).writeRstStreamAsync(streamId, ErrorCode.PROTOCOL_ERROR);
                        // For an odd stream id with no stream, an RST_STREAM with PROTOCOL_ERROR
                        // has just been queued. The bytes still count toward unacknowledged
                        // connection-level data and are then skipped.
                        Http2Connection http2Connection = (Http2Connection) handler.owner;
                        long j = (long) byteCount;
                        http2Connection.addUnacknowledgedBytes(j);
                        bufferedSource.skip(j);
                    }
                }
                // The pad bytes follow the data in every DATA case and are skipped last.
                this.source.skip((long) padding);
                return true;
            }
            case (byte) 1:
                readHeaders(handler, length, flags, streamId);
                return true;
            // A PRIORITY frame must be exactly 5 bytes on a non-zero stream. Its dependency and
            // weight are read and ignored.
            case (byte) 2:
                if (length != 5) {
                    Util.throwIoException("TYPE_PRIORITY length: %d != 5", Integer.valueOf(length));
                    throw null;
                } else if (streamId == 0) {
                    Util.throwIoException("TYPE_PRIORITY streamId == 0");
                    throw null;
                } else {
                    this.source.readInt();
                    this.source.readByte();
                    handler.getClass();
                    return true;
                }
            // An RST_STREAM frame must be 4 bytes on a non-zero stream and carry an error code
            // known to ErrorCode.fromHttp2, otherwise reading fails.
            case (byte) 3:
                if (length != 4) {
                    Util.throwIoException("TYPE_RST_STREAM length: %d != 4", Integer.valueOf(length));
                    throw null;
                } else if (streamId == 0) {
                    Util.throwIoException("TYPE_RST_STREAM streamId == 0");
                    throw null;
                } else {
                    int errorCodeInt = this.source.readInt();
                    ErrorCode errorCode3 = ErrorCode.fromHttp2(errorCodeInt);
                    if (errorCode3 == null) {
                        Util.throwIoException("TYPE_RST_STREAM unexpected error code: %d", Integer.valueOf(errorCodeInt));
                        throw null;
                    }
                    Http2Connection http2Connection3 = (Http2Connection) handler.owner;
                    http2Connection3.getClass();
                    // A reset of an even (pushed) stream goes to an Http2StreamTask (mode 1)
                    // instead of touching the streams map.
                    if (streamId != 0 && (streamId & 1) == 0) {
                        http2Connection3.execute(new Http2StreamTask(http2Connection3, "OkHttp %s Push Reset[%s]", new Object[]{http2Connection3.connectionName, Integer.valueOf(streamId)}, streamId, errorCode3, 1));
                        return true;
                    }
                    // The stream is removed from the map and given the error code. A reset for an
                    // unknown id has no further effect.
                    Http2Stream rstStream = http2Connection3.removeStream(streamId);
                    if (rstStream != null) {
                        rstStream.setErrorCode(errorCode3);
                    }
                    return true;
                }
            case (byte) 4:
                readSettings(handler, length, flags, streamId);
                return true;
            case (byte) 5:
                readPushPromise(handler, length, flags, streamId);
                return true;
            case (byte) 6:
                readPing(handler, length, flags, streamId);
                return true;
            case (byte) 7:
                readGoAway(handler, length, streamId);
                return true;
            case (byte) 8:
                readWindowUpdate(handler, length, streamId);
                return true;
            // Frame types above 8 are skipped whole, using their declared length.
            default:
                this.source.skip((long) length);
                return true;
        }
    }

    /**
     * Handles a GOAWAY frame: at least 8 bytes on stream 0, holding the last stream id, a known
     * error code and optional debug data.
     */
    public final void readGoAway(Http2ReaderTask handler, int length, int streamId) throws IOException {
        if (length < 8) {
            Util.throwIoException("TYPE_GOAWAY length < 8: %s", Integer.valueOf(length));
            throw null;
        } else if (streamId != 0) {
            Util.throwIoException("TYPE_GOAWAY streamId != 0");
            throw null;
        } else {
            int lastStreamId = this.source.readInt();
            int errorCodeInt = this.source.readInt();
            int opaqueDataLength = length - 8;
            if (ErrorCode.fromHttp2(errorCodeInt) == null) {
                Util.throwIoException("TYPE_GOAWAY unexpected error code: %d", Integer.valueOf(errorCodeInt));
                throw null;
            }
            // Any bytes beyond the first 8 are debug data. They are always consumed so that the
            // next frame header starts at the right position.
            ByteString debugData = ByteString.EMPTY;
            if (opaqueDataLength > 0) {
                debugData = this.source.readByteString((long) opaqueDataLength);
            }
            handler.getClass();
            debugData.size();
            Http2Stream[] streamsCopy;
            // The stream snapshot and the shutdown flag are set in one locked step, so no new
            // stream can slip in after the snapshot is taken.
            synchronized ((Http2Connection) handler.owner) {
                Http2Connection http2Connection2 = (Http2Connection) handler.owner;
                streamsCopy = (Http2Stream[]) http2Connection2.streams.values().toArray(new Http2Stream[((Http2Connection) handler.owner).streams.size()]);
                ((Http2Connection) handler.owner).shutdown = true;
            }
            int length2 = streamsCopy.length;
            for (int i = 0; i < length2; i++) {
                Http2Stream stream = streamsCopy[i];
                // Only streams this side opened with ids above the peer's last stream id are
                // refused. Streams at or below that id, and streams the peer opened, stay open.
                if (stream.id > lastStreamId && stream.isLocallyInitiated()) {
                    stream.setErrorCode(ErrorCode.REFUSED_STREAM);
                    ((Http2Connection) handler.owner).removeStream(stream.id);
                }
            }
        }
    }

    /**
     * Handles a PUSH_PROMISE frame by decoding the promised request headers and passing them to an
     * Http2StreamTask (mode 2) on the connection's executor.
     */
    public final void readPushPromise(Http2ReaderTask handler, int length, byte flags, int streamId) throws IOException {
        short padding = (short) 0;
        if (streamId == 0) {
            Util.throwIoException("PROTOCOL_ERROR: TYPE_PUSH_PROMISE streamId == 0");
            throw null;
        }
        if ((flags & 8) != 0) {
            padding = (short) (this.source.readByte() & 255);
        }
        int promisedStreamId = this.source.readInt() & Integer.MAX_VALUE;
        // The block length leaves out the 4-byte promised stream id read just above, and then any
        // padding. For example, length 30, PADDED, padding 5 gives 26 - 1 - 5 = 20 bytes.
        ArrayList<Header> requestHeaders = readHeaderBlock(unpaddedLength(length - 4, flags, padding), padding, flags, streamId);
        Http2Connection http2Connection = (Http2Connection) handler.owner;
        // A promised stream id that was already recorded is answered with RST_STREAM
        // PROTOCOL_ERROR instead of being processed twice. The check and the insert share the
        // connection lock.
        synchronized (http2Connection) {
            if (http2Connection.requestedStreams.contains(Integer.valueOf(promisedStreamId))) {
                http2Connection.writeRstStreamAsync(promisedStreamId, ErrorCode.PROTOCOL_ERROR);
                return;
            }
            http2Connection.requestedStreams.add(Integer.valueOf(promisedStreamId));
        }
        try {
            http2Connection.execute(new Http2StreamTask(http2Connection, "OkHttp %s Push Request[%s]", new Object[]{http2Connection.connectionName, Integer.valueOf(promisedStreamId)}, promisedStreamId, requestHeaders, 2));
        } catch (RejectedExecutionException e) {
        }
    }

    /**
     * Decodes one HPACK header block into a new list. The caller's length, padding, flags and
     * stream id tell the continuation source where the block ends.
     */
    public final ArrayList<Header> readHeaderBlock(int length, short padding, byte flags, int streamId) throws IOException {
        // The continuation source must be primed before decoding, because the HPACK reader reads
        // only through it and stops when it reports exhaustion.
        this.continuationSource.left = length;
        this.continuationSource.length = length;
        this.continuationSource.padding = padding;
        this.continuationSource.flags = flags;
        this.continuationSource.streamId = streamId;
        HeaderReader handler = this.hpackReader;
        while (!handler.source.exhausted()) {
            int b = handler.source.readByte() & 255;
            // 0x80 is an indexed field with index 0, which HPACK does not allow.
            if (b == 128) {
                throw new IOException("index == 0");
            }
            // A set top bit means an indexed field. The 7-bit prefix integer minus one gives a
            // zero-based index, which selects the static table first and the dynamic table after
            // it.
            if ((b & 128) == 128) {
                int headerIndex = handler.readInt(b, 127) - 1;
                boolean staticEntry = headerIndex >= 0 && headerIndex <= StaticTable.STATIC_HEADER_TABLE.length - 1;
                if (staticEntry) {
                    handler.headerList.add(StaticTable.STATIC_HEADER_TABLE[headerIndex]);
                } else {
                    // The dynamic table fills from the end of the array toward the front, and the
                    // newest entry sits at nextEntry + 1. So the first index past the static table
                    // (offset 0) selects the newest entry, and larger offsets select older ones.
                    int dynamicOffset = headerIndex - StaticTable.STATIC_HEADER_TABLE.length;
                    int dynamicTableIndex = (handler.nextEntry + 1) + dynamicOffset;
                    if (dynamicTableIndex < 0 || dynamicTableIndex >= handler.dynamicTable.length) {
                        int i = headerIndex + 1;
                        throw new IOException("Header index too large " + i);
                    }
                    handler.headerList.add(handler.dynamicTable[dynamicTableIndex]);
                }
            } else if (b == 64) {
                // 0x40 exactly is a literal with incremental indexing and a new name. The name
                // must be lowercase, and the pair is added to the dynamic table through
                // insertHeader.
                ByteString name = handler.readString();
                StaticTable.checkLowercase(name);
                ByteString value = handler.readString();
                handler.insertHeader(new Header(name, value));
            } else if ((b & 64) == 64) {
                // Other 01xxxxxx bytes carry a 6-bit name index (minus one) into the combined
                // tables, with a literal value. This pair is also inserted into the dynamic table.
                ByteString name = handler.getHeader(handler.readInt(b, 63) - 1);
                ByteString value = handler.readString();
                handler.insertHeader(new Header(name, value));
            } else if ((b & 32) == 32) {
                // 001xxxxx is a dynamic table size update. The new maximum must lie between 0 and
                // headerTableSizeLimit.
                handler.maxDynamicTableSize = handler.readInt(b, 31);
                if (handler.maxDynamicTableSize < 0 || handler.maxDynamicTableSize > handler.headerTableSizeLimit) {
                    throw new IOException("Invalid dynamic table size update " + handler.maxDynamicTableSize);
                }
                // Shrinking to 0 empties the table and resets nextEntry to the last slot,
                // entryCount and the size to zero. Shrinking to a smaller non-zero size evicts
                // exactly the excess size.
                if (handler.maxDynamicTableSize < handler.dynamicTableSize) {
                    if (handler.maxDynamicTableSize == 0) {
                        Arrays.fill(handler.dynamicTable, null);
                        handler.nextEntry = handler.dynamicTable.length - 1;
                        handler.entryCount = 0;
                        handler.dynamicTableSize = 0;
                    } else {
                        handler.evict(handler.dynamicTableSize - handler.maxDynamicTableSize);
                    }
                }
            } else if (b != 16 && b != 0) {
                // 0000xxxx and 0001xxxx with a non-zero 4-bit index are literals that are not
                // indexed: the name comes from the tables, and the pair goes to the output list
                // only, not to the dynamic table.
                ByteString name = handler.getHeader(handler.readInt(b, 15) - 1);
                ByteString value = handler.readString();
                handler.headerList.add(new Header(name, value));
            } else {
                // 0x00 and 0x10 are unindexed literals whose name is a string on the wire. The
                // name must be lowercase.
                ByteString name = handler.readString();
                StaticTable.checkLowercase(name);
                ByteString value = handler.readString();
                handler.headerList.add(new Header(name, value));
            }
        }
        // The collected headers are copied out and the reader's list is cleared, so that list can
        // be reused for the next block.
        ArrayList<Header> result = new ArrayList<>(handler.headerList);
        handler.headerList.clear();
        return result;
    }

    public final void readSettings(Http2ReaderTask handler, int length, byte flags, int streamId) throws IOException {
        Http2Stream[] streamsCopy = null;
        if (streamId != 0) {
            Util.throwIoException("TYPE_SETTINGS streamId != 0");
            throw null;
        } else if ((flags & 1) != 0) {
            // A SETTINGS frame with ACK (flag 1) must be empty and is otherwise ignored. Every
            // SETTINGS frame must be on stream 0.
            if (length != 0) {
                Util.throwIoException("FRAME_SIZE_ERROR ack frame should be empty!");
                throw null;
            }
            handler.getClass();
        } else if (length % 6 != 0) {
            Util.throwIoException("TYPE_SETTINGS length %% 6 != 0: %s", Integer.valueOf(length));
            throw null;
        } else {
            // Each setting is 6 bytes: a 2-byte unsigned id and a 4-byte value. For example,
            // length 18 holds 3 settings, and a length that is not a multiple of 6 fails.
            BitmaskIntArray bitmaskIntArray = new BitmaskIntArray();
            for (int i = 0; i < length; i += 6) {
                int id = this.source.readShort() & 65535;
                int value2 = this.source.readInt();
                switch (id) {
                    case 2:
                        if (!(value2 == 0 || value2 == 1)) {
                            Util.throwIoException("PROTOCOL_ERROR SETTINGS_ENABLE_PUSH != 0 or 1");
                            throw null;
                        }
                        break;
                    case 3:
                        // Wire ids 3 and 4 are stored at slots 4 and 7 rather than under their
                        // wire numbers. Ids 2 and 5 only have their values checked and keep their
                        // ids.
                        id = 4;
                        break;
                    case 4:
                        id = 7;
                        // A negative int here means the unsigned wire value was above 2^31-1.
                        if (value2 < 0) {
                            Util.throwIoException("PROTOCOL_ERROR SETTINGS_INITIAL_WINDOW_SIZE > 2^31 - 1");
                            throw null;
                        }
                        break;
                    case 5:
                        // The value for id 5 must lie between 16384 and 16777215 inclusive.
                        if (value2 >= 16384 && value2 <= 16777215) {
                            break;
                        } else {
                            Util.throwIoException("PROTOCOL_ERROR SETTINGS_MAX_FRAME_SIZE: %s", Integer.valueOf(value2));
                            throw null;
                        }
                }
                bitmaskIntArray.put(id, value2);
            }
            long bytesDiff;
            synchronized ((Http2Connection) handler.owner) {
                // The value of getLimit() before the new settings are merged is recorded, so the
                // change can be measured afterwards.
                int value = ((Http2Connection) handler.owner).peerSettings.getLimit();
                BitmaskIntArray peerSettings = ((Http2Connection) handler.owner).peerSettings;
                peerSettings.getClass();
                // Copy every setting present in the received frame
                for (int i = 0; i < 10; i++) {
                    // Only the slots whose bit is set in the received frame's mask are copied, so
                    // settings the peer left out keep their previous values. Slots 10 and above
                    // are never copied.
                    if ((1 << i & bitmaskIntArray.mask) != 0) {
                        peerSettings.put(i, ((int[]) bitmaskIntArray.values)[i]);
                    }
                }
                try {
                    Http2Connection http2Connection2 = (Http2Connection) handler.owner;
                    // The settings ACK is queued on the writer executor while the connection lock
                    // is still held. If the executor rejects it, it is dropped.
                    http2Connection2.writerExecutor.execute(new Http2ReaderTask(handler, "OkHttp %s ACK Settings", new Object[]{http2Connection2.connectionName}, bitmaskIntArray, 1));
                } catch (RejectedExecutionException e) {
                }
                // A change in getLimit() other than -1 is turned into a per-stream window
                // adjustment. For example, 65535 before and 131070 after gives bytesDiff 65535.
                // Streams are snapshotted only when some exist.
                int limit = ((Http2Connection) handler.owner).peerSettings.getLimit();
                if (limit != -1 && limit != value) {
                    bytesDiff = limit - value;
                    if (!((Http2Connection) handler.owner).pingSent) {
                        ((Http2Connection) handler.owner).pingSent = true;
                    }
                    if (!((Http2Connection) handler.owner).streams.isEmpty()) {
                        streamsCopy = (Http2Stream[]) ((Http2Connection) handler.owner).streams.values().toArray(new Http2Stream[((Http2Connection) handler.owner).streams.size()]);
                    }
                } else {
                    bytesDiff = 0;
                }
                Http2Connection.DEFAULT_EXECUTOR.execute(new SettingsAckTask(handler, ((Http2Connection) handler.owner).connectionName));
            }
            // Each stream's send window is adjusted under that stream's own lock, after the
            // connection lock has been released. Waiting writers are woken only when the window
            // grew, and a negative difference just reduces the window.
            if (streamsCopy != null && bytesDiff != 0) {
                int count = streamsCopy.length;
                for (int i = 0; i < count; i++) {
                    Http2Stream stream = streamsCopy[i];
                    synchronized (stream) {
                        stream.bytesLeftInWriteWindow += bytesDiff;
                        if (bytesDiff > 0) {
                            stream.notifyAll();
                        }
                    }
                }
            }
        }
    }

    /**
     * Closing the reader closes the underlying source.
     */
    @Override
    public final void close() throws IOException {
        this.source.close();
    }
}
