/*
 * Immutable pairing of a response code and body, each carrying a fixed sixty-second timeout.
 */
package com.privetra.support;

import okio.ByteString;

public final class CachedResponse {

    public final ByteString body;
    public final int code;
    public final long timeoutMillis;

    public CachedResponse(int code, ByteString body) {
        this.code = code;
        this.body = body;
        // Every instance gets 60000 ms, because no constructor takes another timeout.
        this.timeoutMillis = 60000;
    }
}
