/*
 * Writes HTTP/1.1 requests and reads responses over one buffered source and sink, keeping each
 * exchange in order with the int state field. Writing the request head moves state from 0 to 1,
 * and createBody moves it from 1 to 2. readHeaders needs 1 or 3 and ends at 3 after an unsolicited
 * 100, or at 4 otherwise. openBody and newFixedLengthSource move 4 to 5. Every step checks the
 * state first and throws IllegalStateException when called out of order. Body sinks and sources
 * receive this codec itself.
 */
package com.privetra.support;

import java.io.EOFException;
import java.io.IOException;
import java.net.Proxy;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.StatusLine;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

/**
 * This class handles HTTP/1.x streams.
 */
public final class Http1Codec implements StreamCodec {
    /**
     * This is the byte budget for the status line plus all header lines of a response, 256 × 1024.
     */
    private static final long HTTP_MAX_HEADER_SIZE = 262144L;
    private static final int HTTP_CONTINUE = 100;

    public final OkHttpClient client;
    public final StreamAllocation streamAllocation;
    public final BufferedSource source;
    public final BufferedSink sink;
    public int state = 0;
    /**
     * readHeaders shrinks this by each line's length, and this class never resets it. The budget
     * therefore also covers header blocks read after a 100 response.
     */
    public long headerLimit = HTTP_MAX_HEADER_SIZE;

    public Http1Codec( OkHttpClient client, StreamAllocation streamAllocation, BufferedSource source,  BufferedSink sink){
        this.client = client;
        this.streamAllocation = streamAllocation;
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void writeHeaders( Request request) throws IOException {
        Proxy.Type proxyType = streamAllocation.getConnection().route.proxy().type();
        StringBuilder builder = new StringBuilder();
        builder.append(request.method());
        builder.append(' ');
        boolean printHttp = !request.isHttps() && proxyType == Proxy.Type.HTTP;
        if (printHttp) {
            builder.append(request.url());
        } else {
            builder.append(SystemProps.encodedPathWithQuery(request.url()));
        }
        builder.append(" HTTP/1.1");
        writeRequestHeaders(request.headers(), builder.toString());
    }

    @Override
    public Sink createBody( Request request, long contentLength)  {
        // Chunked encoding is checked first, so a chunked body streams even when contentLength is
        // -1. Otherwise -1 is rejected before the state is checked.
        if ("chunked".equalsIgnoreCase(request.header("Transfer-Encoding"))) {
            // Stream a request body of unknown length.
            if (state != 1) throw new IllegalStateException("state: " + state);
            state = 2;
            return new ChunkedSink(this);
        }
        if (contentLength == -1L) {
            throw new IllegalStateException("Cannot stream a request body without chunked encoding or a known content length!");
        }
        // Stream a request body of a known length.
        if (state != 1) throw new IllegalStateException("state: " + state);
        state = 2;
        return new FixedLengthSink(this, contentLength);
    }

    /**
     * Writes the request line, then each header as name: value, then a blank line, each ending
     * with CRLF. It needs state 0, so the head is written only once per exchange.
     */
    public void writeRequestHeaders( Headers headers,  String requestLine) throws IOException {
        if (state != 0) throw new IllegalStateException("state: " + state);
        sink.writeUtf8(requestLine).writeUtf8("\r\n");
        for (int i = 0, size = headers.size(); i < size; i++) {
            sink.writeUtf8(headers.name(i))
                    .writeUtf8(": ")
                    .writeUtf8(headers.value(i))
                    .writeUtf8("\r\n");
        }
        sink.writeUtf8("\r\n");
        state = 1;
    }

    @Override
    public void finishWriting() throws IOException {
        // Like flushWrites, this only pushes buffered bytes to the underlying stream and does not
        // close the sink.
        sink.flush();
    }

    @Override
    public void flushWrites() throws IOException {
        sink.flush();
    }

    @Override
    public Response.Builder readHeaders( boolean expectContinue) throws IOException {
        // State 3 lets the caller read again after an informational 100 response.
        if (state != 1 && state != 3) {
            throw new IllegalStateException("state: " + state);
        }
        try {
            String statusLineStr = source.readUtf8LineStrict(headerLimit);
            // For example, a 15-character status line leaves 262129 bytes. readUtf8LineStrict
            // throws EOFException when no line ends within the remaining limit, and the catch
            // below turns that into an IOException.
            headerLimit -= statusLineStr.length();
            okhttp3.internal.http.StatusLine statusLine = StatusLine.parse(statusLineStr);
            Response.Builder responseBuilder = new Response.Builder()
                    .protocol(statusLine.protocol)
                    .code(statusLine.code)
                    .message(statusLine.message);
            Headers.Builder headersBuilder =  new Headers.Builder();
            String header = source.readUtf8LineStrict(headerLimit);
            headerLimit -= header.length();
            // An empty line ends the header block. Every other line is added leniently through
            // OkHttpInternal.
            while (header.length() != 0){
                OkHttpInternal.instance.addLenient(headersBuilder,header);
                header = source.readUtf8LineStrict(headerLimit);
                headerLimit -= header.length();
            }
            responseBuilder.headers(headersBuilder.build());
            // When the caller expected 100-continue and got it, null tells it to send the body.
            // State stays 1, so readHeaders can be called again for the final response.
            if (expectContinue && statusLine.code == HTTP_CONTINUE) {
                return null;
            } else if (statusLine.code == HTTP_CONTINUE) {
                // An unexpected 100 returns its builder but sets state 3, so the next readHeaders
                // reads the real response.
                state = 3;
                return responseBuilder;
            }
            state = 4;
            return responseBuilder;
        } catch (EOFException e) {
            IOException exception = new IOException("unexpected end of stream on " + streamAllocation);
            exception.initCause(e);
            throw exception;
        }
    }

    @Override
    public CachedResponseBody openBody( Response response)  {
        streamAllocation.eventListener.responseBodyStart(streamAllocation.call);
        String contentType = response.header("Content-Type");
        // A response without a body gets an empty fixed-length source. newFixedLengthSource still
        // requires state 4 and moves it to 5.
        if (!HttpHeaders.hasBody(response)) {
            BufferedSource source = Okio.buffer(newFixedLengthSource(0L));
            return new CachedResponseBody(contentType, 0L, source);
        }
        if ("chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
            HttpUrl url = response.request().url();
            if (state != 4) throw new IllegalStateException("state: " + state);
            state = 5;
            BufferedSource source = Okio.buffer(new ChunkedSource(this, url));
            // -1 marks the chunked body's length as unknown in advance.
            return new CachedResponseBody(contentType, -1L, source);
        }
        long contentLength = HttpHeaders.contentLength(response);
        if( contentLength != -1L) {
            BufferedSource source = Okio.buffer(newFixedLengthSource(contentLength));
            return new CachedResponseBody(contentType, contentLength, source);
        }
        // An HTTP message with no defined content length.
        if (state != 4) throw new IllegalStateException("state: " + state);
        state = 5;
        // With neither a length nor chunking, the body ends only when the stream ends. The stream
        // allocation is therefore released before the end-of-stream source is returned.
        streamAllocation.release();
        BufferedSource source = Okio.buffer(new EofBodySource(this));
        return new CachedResponseBody(contentType, -1L, source);
    }

    @Override
    public void cancel() {
        RealConnection connection = streamAllocation.getConnection();
        // Closing the raw socket makes blocked reads or writes on it fail. With no connection
        // there is nothing to close.
        if (connection != null) Util.closeQuietly(connection.rawSocket);
    }

    /** An HTTP body with a fixed length specified in advance. */
    public FixedLengthSource newFixedLengthSource( long length)  {
        if (state != 4) throw new IllegalStateException("state: " + state);
        state = 5;
        return new FixedLengthSource(this,length);
    }
}
