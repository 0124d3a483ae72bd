package com.privetra.support;

/**
 * Empty interface; implementing it adds no methods.
 */
public interface OptionalHook {
}
