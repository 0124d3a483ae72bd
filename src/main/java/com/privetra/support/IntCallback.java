/*
 * Single-method callback that hands one integer state value to its implementer.
 */
package com.privetra.support;

public interface IntCallback {
    void onResult(int state);
}
