/*
 * Contract for an okhttp response cache: look up by request, store a response, remove an entry,
 * replace a cached response with a network one, and count conditional hits and strategy outcomes.
 */
package com.privetra.support;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheStrategy;

public interface HttpResponseCache {
    Response get(Request request);

    SinkRequestBody put(Response response);

    void remove(Request request) throws IOException;

    void update(Response cached, Response network);

    void trackConditionalCacheHit();

    void trackResponse(CacheStrategy cacheStrategy);
}
