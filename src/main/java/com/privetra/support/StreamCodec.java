package com.privetra.support;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okio.Sink;

/**
 * Writes one HTTP request and reads its response over a connection.
 */
public interface StreamCodec {
    void writeHeaders(Request request) throws IOException;

    Sink createBody(Request request, long contentLength);

    void finishWriting() throws IOException;

    void flushWrites() throws IOException;

    Response.Builder readHeaders(boolean expectContinue) throws IOException;

    CachedResponseBody openBody(Response response);

    void cancel();
}
