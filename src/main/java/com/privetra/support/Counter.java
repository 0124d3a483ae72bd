/*
 * Mutable holder for one int count, which starts at zero.
 */
package com.privetra.support;

public final class Counter {
    public int count;
}
