/*
 * Single-method callback that receives one boxed Integer per call.
 */
package com.privetra.support;

public interface IntegerListener {
    void onValue(Integer value);
}
