package com.privetra.support;

/**
 * The HTTP/2 exchange whose response body a ByteCountingSource reads; owner is the allocation
 * told how many bytes were read when that body ends.
 */
public final class StreamWrapper {
    public final StreamAllocation owner;

    public StreamWrapper(StreamAllocation owner) {
        this.owner = owner;
    }
}
