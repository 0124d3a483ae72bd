/*
 * Callback that receives a start signal, progress with an index, and index changes.
 */
package com.privetra.support;

public interface ColorChangeListener {

    void onIndexChanged(int index);
    void onProgress(float progress, int index);
    void onStart();
}
