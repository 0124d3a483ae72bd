package com.privetra.support;

/**
 * Which cached device value a read asks Alipay security's reader for: 1 and 3 the cached device
 * and session data, 2 the network info.
 */
public final class CachePolicy {
    public final int key;

    public CachePolicy(int key) {
        this.key = key;
    }
}
