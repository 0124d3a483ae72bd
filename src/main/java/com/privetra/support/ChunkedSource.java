package com.privetra.support;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

/**
 * Response body in HTTP/1.1 chunked encoding: each chunk is a hex size line, the bytes and CRLF.
 * The zero-size chunk ends the body; trailer headers after it go to the client's cookie jar.
 */
public final class ChunkedSource extends Http2StreamSource2 {
    public final HttpUrl url;
    /**
     * -1 before the first size line is read.
     */
    public long bytesRemainingInChunk = -1L;
    public boolean hasMoreChunks = true;

    public ChunkedSource(Http1Codec codec, HttpUrl url) {
        super(codec);
        this.url = url;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        if (!this.hasMoreChunks) {
            return -1;
        }
        if (this.bytesRemainingInChunk == 0 || this.bytesRemainingInChunk == -1) {
            readChunkSize();
            if (!this.hasMoreChunks) {
                return -1;
            }
        }
        // A read never crosses into the next chunk's size line.
        long read = super.read(sink, Math.min(byteCount, this.bytesRemainingInChunk));
        if (read == -1) {
            ProtocolException unexpectedEnd = new ProtocolException("unexpected end of stream");
            endStreamWithError(unexpectedEnd, false);
            throw unexpectedEnd;
        }
        this.bytesRemainingInChunk -= read;
        return read;
    }

    /**
     * Reads "1a2b" or "1a2b;name=value"; any other text after the size is a protocol error. The
     * CRLF ending the previous chunk is read first.
     */
    public final void readChunkSize() throws IOException {
        if (this.bytesRemainingInChunk != -1) {
            this.stream.source.readUtf8LineStrict();
        }
        String extensions;
        try {
            this.bytesRemainingInChunk = this.stream.source.readHexadecimalUnsignedLong();
            extensions = this.stream.source.readUtf8LineStrict().trim();
        } catch (NumberFormatException e) {
            throw new ProtocolException(e.getMessage());
        }
        if (this.bytesRemainingInChunk < 0 || (!extensions.isEmpty() && !extensions.startsWith(";"))) {
            throw new ProtocolException("expected chunk size and optional extensions but was \""
                    + this.bytesRemainingInChunk + extensions + "\"");
        }
        if (this.bytesRemainingInChunk == 0) {
            this.hasMoreChunks = false;
            Headers.Builder trailers = new Headers.Builder();
            for (String line = this.stream.source.readUtf8LineStrict(this.stream.headerLimit); line.length() != 0;
                 line = this.stream.source.readUtf8LineStrict(this.stream.headerLimit)) {
                this.stream.headerLimit -= line.length();
                OkHttpInternal.instance.addLenient(trailers, line);
            }
            HttpHeaders.receiveHeaders(this.stream.client.cookieJar(), this.url, trailers.build());
            endStreamWithError(null, true);
        }
    }

    /**
     * Unread chunks are discarded for up to 100 ms so the connection can be reused; otherwise the
     * stream ends with false.
     */
    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        if (this.hasMoreChunks && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            endStreamWithError(null, false);
        }
        this.closed = true;
    }
}
