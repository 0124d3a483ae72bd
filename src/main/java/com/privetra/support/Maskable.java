/*
 * Contract for an object that exposes an integer mask and an integer value through separate
 * getters.
 */
package com.privetra.support;

public interface Maskable {
    int getMask();

    int getValue();
}
