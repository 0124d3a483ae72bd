/*
 * Callback interface with one no-argument method, onComplete, that returns nothing.
 */
package com.privetra.support;

public interface Callback2 {

    void onComplete();
}
