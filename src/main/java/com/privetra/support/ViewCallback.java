package com.privetra.support;

/**
 * Marks a callback that reports to a view.
 */
public interface ViewCallback {
}
