/*
 * Callback that receives a single Body result through onResult.
 */
package com.privetra.support;

public interface ResultCallback2 {
    void onResult(Body body);
}
