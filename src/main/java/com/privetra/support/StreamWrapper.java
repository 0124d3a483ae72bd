package com.privetra.support;

/**
 * The HTTP/2 exchange whose response body a ByteCountingSource reads; owner is the allocation
 * told how many bytes were read when that body ends, and codec the stream codec it ends.
 */
public final class StreamWrapper {
    public final StreamAllocation owner;
    public final StreamCodec codec;

    public StreamWrapper(StreamAllocation owner, StreamCodec codec) {
        this.owner = owner;
        this.codec = codec;
    }
}
