/*
 * Exposes a header block that is split across frames as one stream. Read serves bytes of the
 * current frame until its remaining count reaches zero. It then reads the next 9-byte frame
 * header, which must be a continuation frame on the same stream id.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.logging.Level;

import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class FrameContinuationSource implements Source {
    public byte flags;
    public short padding;
    public int left;
    public int length;
    public final BufferedSource source;
    public int streamId;

    @Override
    public final long read(Buffer buffer, long j) throws IOException {
        // Between frames, padding left over from the previous frame is skipped. Once the last
        // header read carried flag bit 4, the block has ended and -1 is returned.
        while (this.left == 0) {
            this.source.skip((long) this.padding);
            this.padding = (short) 0;
            if ((this.flags & 4) != 0) {
                return -1;
            }
            // The previous stream id is kept to compare with the new header. For the length, bytes
            // 0x00 0x01 0x02 give 258.
            int i = this.streamId;
            // 24-bit frame length
            this.left = (this.source.readByte() & 255) << 16 | (this.source.readByte() & 255) << 8
                    | this.source.readByte() & 255;
            this.length = this.left;
            byte type = (byte) (this.source.readByte() & 255);
            this.flags = (byte) (this.source.readByte() & 255);
            if (Http2Reader.LOGGER.isLoggable(Level.FINE)) {
                Http2Reader.LOGGER.fine(Util.frameLog(true, this.streamId, this.length, type, this.flags));
            }
            this.streamId = this.source.readInt() & 0x7fffffff;
            if (type == (byte) 9) {
                if (this.streamId != i) {
                    Util.throwIoException("TYPE_CONTINUATION streamId changed");
                    throw null;
                }
            } else {
                Util.throwIoException("%s != TYPE_CONTINUATION", type);
                throw null;
            }
        }
        // A read never crosses the end of the frame: a request for 8192 bytes with 100 left reads
        // at most 100.
        long read = this.source.read(buffer, Math.min(j, (long) this.left));
        if (read == -1) {
            return -1;
        }
        this.left = (int) (((long) this.left) - read);
        return read;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    public FrameContinuationSource(BufferedSource bufferedSource) {
        this.source = bufferedSource;
    }

    @Override
    public final void close() {
    }
}
