/*
 * Single-method callback for passing a failure on. SplashResultHandler implements it.
 */
package com.privetra.support;

public interface ErrorCallback {
    void onError(Throwable th);
}
