/*
 * An OkHttp ResponseBody that serves a given okio source with a fixed length and media type, so a
 * stored body can be handed out as a response body again.
 */
package com.privetra.support;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class CachedResponseBody extends ResponseBody {

    public final String mediaType;
    public final long length;
    public final BufferedSource body;

    public CachedResponseBody(String mediaType, long length, BufferedSource body) {
        this.mediaType = mediaType;
        this.length = length;
        this.body = body;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        // A null media-type string gives a null content type instead of being parsed.
        return (mediaType != null) ? MediaType.parse(mediaType) : null;
    }

    @Override
    public final BufferedSource source() {
        return body;
    }

}
