package com.privetra.support;

import javax.net.ssl.SSLSocket;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.internal.Internal;

/**
 * The OkHttp internals the copied HTTP classes reach through one instance. Lenient header parsing
 * and applying a connection spec are OkHttp's own, through its Internal; a call's allocation is
 * the StreamAllocation that last asked ConnectionHelper for a connection for it.
 */
public final class OkHttpInternal {
    public static final OkHttpInternal instance = new OkHttpInternal();

    public OkHttpInternal() {
        // OkHttpClient's class initialisation sets Internal.instance.
        if (Internal.instance == null) {
            new OkHttpClient();
        }
    }

    /**
     * Adds a received "name: value" line, keeping names and values OkHttp would refuse to send.
     */
    public final void addLenient(Headers.Builder builder, String line) {
        Internal.instance.addLenient(builder, line);
    }

    /**
     * Narrows the socket's TLS versions and cipher suites to spec; a fallback also offers
     * TLS_FALLBACK_SCSV.
     */
    public final void apply(ConnectionSpec spec, SSLSocket sslSocket, boolean isFallback) {
        Internal.instance.apply(spec, sslSocket, isFallback);
    }

    public final StreamAllocation streamAllocation(Call call) {
        StreamAllocation allocation = ConnectionHelper.instance.streamAllocation(call);
        if (allocation == null) {
            throw new IllegalStateException("no connection was allocated for " + call.request().url().redact());
        }
        return allocation;
    }
}
