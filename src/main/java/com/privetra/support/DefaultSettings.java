/*
 * Mutable holder whose public fields start with timeoutMs at 2000 and maxAttempts at 66.
 */
package com.privetra.support;

public final class DefaultSettings {
    public int timeoutMs = 2000;
    public int maxAttempts = 66;
}
