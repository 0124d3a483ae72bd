package com.privetra.support;

/**
 * Marks a description of something that can be called.
 */
public interface CallableInfo {
}
