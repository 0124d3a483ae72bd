package com.privetra.support;

/**
 * Marks the callback a login reports its end to.
 */
public interface LoginSyncCallback {
}
