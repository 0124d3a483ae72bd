/*
 * Declares a single-method callback that receives one untyped event object.
 */
package com.privetra.support;

public interface Callback3 {
    void onEvent(Object obj);
}
