package com.privetra.support;

/**
 * Empty interface with no methods.
 */
public interface Listener3 {
}
