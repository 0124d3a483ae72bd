package com.privetra.support;

/**
 * Hears whether a pay step went on (onResult(boolean)) and gets the loading dialog of a download
 * that starts.
 */
public interface PayResultHandler extends BooleanCallback {
    void onResult(LoadingDialog dialog);
}
