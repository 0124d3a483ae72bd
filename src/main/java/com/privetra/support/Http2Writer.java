/*
 * Writes HTTP/2 frames onto a BufferedSink. Every frame goes through frameHeader, which writes the
 * 9-byte header and enforces the current maxFrameSize. Header lists are HPACK-encoded by
 * hpackWriter into hpackBuffer, then drained into a HEADERS frame and any CONTINUATION frames.
 * applyAndAckSettings applies the peer's frame size and table size before acknowledging them. Most
 * public methods hold the object's monitor and fail with "closed" after close; control frames
 * flush at once, while data and headers leave flushing to the caller.
 */
package com.privetra.support;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.internal.http2.ErrorCode;

import okio.Buffer;
import okio.BufferedSink;

public final class Http2Writer implements Closeable {
    /**
     * The logger is named after Util, and frames are formatted only when FINE is loggable, so
     * there is no formatting cost otherwise.
     */
    public static final Logger LOGGER = Logger.getLogger(Util.class.getName());
    public final boolean client;
    public boolean closed;
    /**
     * Scratch buffer that hpackWriter encodes into; headers and sendDataChunks drain it into
     * frames.
     */
    public final Buffer hpackBuffer;
    public final HpackWriter hpackWriter;
    /**
     * 16384 is the HTTP/2 default maximum frame payload; it applies until the peer's settings
     * change it.
     */
    public int maxFrameSize = 16384;
    public final BufferedSink sink;

    public final synchronized void applyAndAckSettings(BitmaskIntArray bitmaskIntArray) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        // Mask bit 32 means values[5] holds the maximum frame size, and mask bit 2 means values[1]
        // holds the header table size. An i of -1 means the table size was not sent.
        int flags = bitmaskIntArray.mask;
        int i = -1;
        this.maxFrameSize = (flags & 32) != 0 ? ((int[]) bitmaskIntArray.values)[5] : this.maxFrameSize;
        if ((flags & 2) != 0) {
            i = ((int[]) bitmaskIntArray.values)[1];
        }
        if (i != -1) {
            HpackWriter hpackWriter = this.hpackWriter;
            // The header table size is capped at 16 KiB.
            int min = Math.min(i, 16384);
            int headerTableSizeSetting = hpackWriter.maxDynamicTableByteCount;
            if (headerTableSizeSetting != min) {
                // A shrinking limit lowers pendingMaxSize to the smallest value seen, and any
                // change sets sizeUpdatePending.
                if (min < headerTableSizeSetting) {
                    hpackWriter.pendingMaxSize = Math.min(hpackWriter.pendingMaxSize, min);
                }
                hpackWriter.sizeUpdatePending = true;
                hpackWriter.maxDynamicTableByteCount = min;
                int dynamicTableByteCount = hpackWriter.dynamicTableByteCount;
                // Entries are dropped only when the table already holds more bytes than the new
                // limit. A limit of 0 clears every slot and resets nextEntryIndex to the last
                // slot. Otherwise evictEntries is asked to free the surplus, for example 3072
                // bytes when 4096 are held under a 1024 limit.
                if (min < dynamicTableByteCount) {
                    if (min == 0) {
                        Arrays.fill(hpackWriter.dynamicTable, null);
                        hpackWriter.nextEntryIndex = hpackWriter.dynamicTable.length - 1;
                        hpackWriter.headerCount = 0;
                        hpackWriter.dynamicTableByteCount = 0;
                    } else {
                        hpackWriter.evictEntries(dynamicTableByteCount - min);
                    }
                }
            }
        }
        // Empty SETTINGS frame (type 4) on stream 0 with the ACK flag (1). It is flushed
        // immediately so the acknowledgement is not held back.
        frameHeader(0, 0, (byte) 4, (byte) 1);
        this.sink.flush();
    }

    public final synchronized void ping(int i, int i2, boolean z) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        // PING frame (type 6) with an 8-byte payload made of the two ints. z sets the ACK flag,
        // which marks the frame as an answer to the peer's ping.
        frameHeader(0, 8, (byte) 6, z ? (byte) 1 : (byte) 0);
        this.sink.writeInt(i);
        this.sink.writeInt(i2);
        this.sink.flush();
    }

    /**
     * Sends the remainder of the encoded header block as CONTINUATION frames (type 9), each at
     * most maxFrameSize long. Only the last one carries END_HEADERS (4).
     */
    public final void sendDataChunks(int i, long j) throws IOException {
        while (j > 0) {
            int min = (int) Math.min((long) this.maxFrameSize, j);
            j -= (long) min;
            frameHeader(i, min, (byte) 9, j == 0 ? (byte) 4 : (byte) 0);
            this.sink.write(this.hpackBuffer, (long) min);
        }
    }

    /**
     * Header layout is a 24-bit length, a type byte, a flags byte and a 31-bit stream id. A length
     * over maxFrameSize, or a stream id with its top bit set, throws IllegalArgumentException
     * before any byte is written. For example, length 300 is written as the bytes 0, 1, 44.
     */
    public final void frameHeader(int i, int i2, byte b, byte b2) throws IOException {
        Logger logger = LOGGER;
        Level level = Level.FINE;
        if (logger.isLoggable(level)) {
            logger.fine(Util.formatFrame(false, i, i2, b, b2));
        }
        if (i2 > this.maxFrameSize) {
            throw new IllegalArgumentException(StringUtil.format("FRAME_SIZE_ERROR length > %d: %d", new Object[]{Integer.valueOf(this.maxFrameSize), Integer.valueOf(i2)}));
        } else if ((Integer.MIN_VALUE & i) == 0) {
            BufferedSink bufferedSink = this.sink;
            bufferedSink.writeByte((i2 >>> 16) & 255);
            bufferedSink.writeByte((i2 >>> 8) & 255);
            bufferedSink.writeByte(i2 & 255);
            bufferedSink.writeByte(b & 255);
            bufferedSink.writeByte(b2 & 255);
            bufferedSink.writeInt(i & Integer.MAX_VALUE);
        } else {
            throw new IllegalArgumentException(StringUtil.format("reserved bit set: %s", new Object[]{Integer.valueOf(i)}));
        }
    }

    public Http2Writer(BufferedSink bufferedSink, boolean z) {
        this.sink = bufferedSink;
        this.client = z;
        this.hpackBuffer = new Buffer();
        this.hpackWriter = new HpackWriter(this.hpackBuffer);
    }

    /**
     * RST_STREAM frame (type 3) with a 4-byte error code. An ErrorCode whose httpCode is -1 is
     * rejected with IllegalArgumentException.
     */
    public final synchronized void rstStream(int i, ErrorCode errorCode) {
        try {
            if (this.closed) {
                throw new IOException("closed");
            } else if (errorCode.httpCode == -1) {
                throw new IllegalArgumentException();
            } else {
                frameHeader(i, 4, (byte) 3, (byte) 0);
                this.sink.writeInt(errorCode.httpCode);
                this.sink.flush();
            }
        } catch (Throwable th) {
            // The IOException from the closed check escapes through sneakyThrow unchanged, even
            // though the method declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    /**
     * WINDOW_UPDATE frame (type 8). The increment must lie between 1 and 2147483647 to fit the
     * 31-bit field, so 0 or 2147483648 throws IllegalArgumentException.
     */
    public final synchronized void windowUpdate(int i, long j) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        } else if (j == 0 || j > 2147483647L) {
            throw new IllegalArgumentException(StringUtil.format("windowSizeIncrement == 0 || windowSizeIncrement > 0x7fffffffL: %s", new Object[]{Long.valueOf(j)}));
        } else {
            frameHeader(i, 4, (byte) 8, (byte) 0);
            this.sink.writeInt((int) j);
            this.sink.flush();
        }
    }

    @Override
    public final synchronized void close() throws IOException {
        // closed is set before the sink closes, so later frame writes fail with "closed" even if
        // sink.close throws.
        this.closed = true;
        this.sink.close();
    }

    public final synchronized void flush() {
        try {
            if (this.closed) {
                throw new IOException("closed");
            }
            this.sink.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * DATA frame (type 0) with END_STREAM (1) when z is true; the payload is moved from buffer
     * without a flush. A length of 0 writes only the header, which can still carry END_STREAM.
     */
    public final synchronized void data(boolean z, int i, Buffer buffer, int i2) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        frameHeader(i, i2, (byte) 0, z ? (byte) 1 : (byte) 0);
        if (i2 > 0) {
            this.sink.write(buffer, (long) i2);
        }
    }

    public final synchronized void goAway(int i, ErrorCode errorCode, byte[] bArr) {
        try {
            if (this.closed) {
                throw new IOException("closed");
            } else if (errorCode.httpCode == -1) {
                throw new IllegalArgumentException(StringUtil.format("errorCode.httpCode == -1", new Object[0]));
            } else {
                // GOAWAY frame (type 7). The last stream id and the error code take 8 bytes,
                // followed by the optional debug data, so 10 debug bytes give a length of 18.
                // frameHeader checks the total against maxFrameSize.
                frameHeader(0, bArr.length + 8, (byte) 7, (byte) 0);
                this.sink.writeInt(i);
                this.sink.writeInt(errorCode.httpCode);
                if (bArr.length > 0) {
                    this.sink.write(bArr);
                }
                this.sink.flush();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final synchronized void settingsFrame(BitmaskIntArray bitmaskIntArray) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        // Each setting is a 2-byte id plus a 4-byte value, so a mask with three bits set gives an
        // 18-byte payload.
        int bitCount = Integer.bitCount(bitmaskIntArray.mask) * 6;
        frameHeader(0, bitCount, (byte) 4, (byte) 0);
        for (int i = 0; i < 10; i++) {
            if (((1 << i) & bitmaskIntArray.mask) != 0) {
                // Indices 4 and 7 are written as setting ids 3 and 4, and every other index is
                // written as itself. Only indices 0 to 9 are scanned.
                int i2 = i == 4 ? 3 : i == 7 ? 4 : i;
                this.sink.writeShort(i2);
                this.sink.writeInt(((int[]) bitmaskIntArray.values)[i]);
            }
        }
        this.sink.flush();
    }

    /**
     * This method holds no lock of its own; synReply calls it while holding the monitor. The
     * HEADERS frame (type 1) carries as much of the block as fits.
     */
    public final void headers(int i, boolean z, ArrayList arrayList) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        this.hpackWriter.writeHeaders(arrayList);
        long size = this.hpackBuffer.size();
        // For example, a 40000-byte block under a 16384 limit sends a 16384-byte HEADERS frame
        // without END_HEADERS, then CONTINUATION frames of 16384 and 7232 bytes, the last flagged
        // 4. A block that fits gets END_HEADERS (4) directly, plus END_STREAM (1) when z is true.
        int min = (int) Math.min((long) this.maxFrameSize, size);
        long j = (long) min;
        byte b = size == j ? (byte) 4 : (byte) 0;
        if (z) {
            b = (byte) (b | 1);
        }
        frameHeader(i, min, (byte) 1, b);
        this.sink.write(this.hpackBuffer, j);
        if (size > j) {
            sendDataChunks(i, size - j);
        }
    }

    public final synchronized void synReply(boolean z, int i, ArrayList arrayList) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        headers(i, z, arrayList);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
