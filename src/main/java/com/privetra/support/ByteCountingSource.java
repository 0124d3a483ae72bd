/*
 * Wraps an HTTP/2 stream source, counts the bytes read through it, and reports the end of the
 * stream to the StreamWrapper's owner. A failed read or a close sends that report, along with the
 * running byte count and, for a failed read, the exception. The closed flag makes the first of
 * these the only one reported.
 */
package com.privetra.support;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;

public final class ByteCountingSource extends ForwardingSource {

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        try {
            long read = delegate().read(sink, byteCount);
            // Only positive counts are added, so the -1 end-of-stream result leaves the total
            // unchanged.
            if (read > 0L) {
                this.bytesRead += read;
            }

            return read;
        } catch (IOException e) {
            if (!this.closed) {
                this.closed = true;
                StreamWrapper stream = this.entry;
                stream.owner.streamFinished(false, stream.codec, this.bytesRead, e);
            }

            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        // The delegate is closed first; if that throws, closed stays false and nothing is reported
        // from here.
        super.close();
        if (!this.closed) {
            this.closed = true;
            StreamWrapper stream = this.entry;
            stream.owner.streamFinished(false, stream.codec, this.bytesRead, null);
        }

    }

    public boolean closed = false;
    public long bytesRead = 0L;
    public final StreamWrapper entry;

    public ByteCountingSource(StreamWrapper entry, Http2StreamSource delegate) {
        super(delegate);
        this.entry = entry;
    }
}
