package com.privetra.support;

import okio.ByteString;

/**
 * One HTTP/2 header field as HPACK reads and writes it.
 */
public final class Header {
    /**
     * Pseudo-header names (":method", ":path", ...) start with this.
     */
    public static final ByteString PSEUDO_PREFIX = ByteString.encodeUtf8(":");
    public static final ByteString AUTHORITY_NAME = ByteString.encodeUtf8(":authority");

    public final ByteString name;
    public final ByteString value;
    /**
     * What the entry costs in an HPACK dynamic table: 32 bytes of overhead plus name and value,
     * so ":path" "/" counts 32 + 5 + 1 = 38.
     */
    public final int size;

    public Header(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        this.size = 32 + name.size() + value.size();
    }
}
