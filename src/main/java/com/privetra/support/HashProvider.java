/*
 * Adds to BaseHasher a list of hash algorithm names that holds only md5.
 */
package com.privetra.support;

public abstract class HashProvider extends BaseHasher {
    public static final String[] HASH_ALGORITHMS = new String[]{"md5"};
}
