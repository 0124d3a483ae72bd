/*
 * Writes RFC 6455 WebSocket frames into a buffered okio sink. writeControlFrame frames a small
 * payload passed to it and flushes; writeMessageFrame frames bytes already staged in messageBuffer
 * and emits. The constructor sets isClient, so every frame carries the mask bit and a fresh random
 * 4-byte key, and its payload is masked in place after being copied into the sink's buffer.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.Random;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

public final class WebSocketWriter {
    public boolean writerActive;
    public boolean closed;
    /**
     * Staged message payload; writeMessageFrame moves the requested byte count out of it.
     */
    public final Buffer messageBuffer = new Buffer();
    public final ChunkSink sinkWrapper = new ChunkSink(this);
    public final boolean isClient;
    public final BufferedSink sink;
    public final Buffer sinkBuffer;
    public final Random random;
    public final byte[] maskKey;
    public final Buffer.UnsafeCursor maskCursor;

    public WebSocketWriter(BufferedSink sink, Random random) {
        if (sink == null) {
            throw new NullPointerException("sink == null");
        } else if (random == null) {
            throw new NullPointerException("random == null");
        } else {
            this.isClient = true;
            this.sink = sink;
            this.sinkBuffer = sink.buffer();
            this.random = random;
            this.maskKey = new byte[4];
            this.maskCursor = new Buffer.UnsafeCursor();
        }
    }

    public final void writeControlFrame(ByteString byteString, int i) throws IOException {
        if (!this.closed) {
            int size = byteString.size();
            // RFC 6455 caps control-frame payloads at 125 bytes, so the length always fits the
            // 7-bit field.
            if (((long) size) <= 125) {
                this.sinkBuffer.writeByte(i | 128);
                if (this.isClient) {
                    this.sinkBuffer.writeByte(size | 128);
                    this.random.nextBytes(this.maskKey);
                    this.sinkBuffer.write(this.maskKey);
                    if (size > 0) {
                        // The offset before the payload is kept so masking starts at the payload
                        // and leaves the header and key untouched.
                        long size2 = this.sinkBuffer.size();
                        this.sinkBuffer.write(byteString);
                        this.sinkBuffer.readAndWriteUnsafe(this.maskCursor);
                        this.maskCursor.seek(size2);
                        WebSocketProtocol.applyMask(this.maskCursor, this.maskKey);
                        this.maskCursor.close();
                    }
                } else {
                    this.sinkBuffer.writeByte(size);
                    this.sinkBuffer.write(byteString);
                }
                this.sink.flush();
                return;
            }
            throw new IllegalArgumentException("Payload size must be less than or equal to 125");
        }
        throw new IOException("closed");
    }

    public final void writeMessageFrame(int i, long j, boolean z, boolean z2) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        int i2 = 0;
        // A frame that is not the first of its message goes out with opcode 0, marking a
        // continuation; z2 sets the final bit.
        if (!z) {
            i = 0;
        }
        if (z2) {
            i = i | 128;
        }
        this.sinkBuffer.writeByte(i);
        if (this.isClient) {
            i2 = 128;
        }
        // Lengths up to 125 fit in the second byte, up to 65535 use marker 126 and two bytes, and
        // larger ones 127 and eight bytes: 300 becomes 126, then 0x012C.
        if (j <= 125) {
            this.sinkBuffer.writeByte(i2 | ((int) j));
        } else if (j <= 65535) {
            this.sinkBuffer.writeByte(i2 | 126);
            this.sinkBuffer.writeShort((int) j);
        } else {
            this.sinkBuffer.writeByte(i2 | 127);
            this.sinkBuffer.writeLong(j);
        }
        if (this.isClient) {
            this.random.nextBytes(this.maskKey);
            this.sinkBuffer.write(this.maskKey);
            if (j > 0) {
                long size = this.sinkBuffer.size();
                this.sinkBuffer.write(this.messageBuffer, j);
                this.sinkBuffer.readAndWriteUnsafe(this.maskCursor);
                this.maskCursor.seek(size);
                WebSocketProtocol.applyMask(this.maskCursor, this.maskKey);
                this.maskCursor.close();
            }
        } else {
            this.sinkBuffer.write(this.messageBuffer, j);
        }
        // emit pushes the buffered frame to the underlying sink without forcing a flush, unlike
        // control frames.
        this.sink.emit();
    }
}
