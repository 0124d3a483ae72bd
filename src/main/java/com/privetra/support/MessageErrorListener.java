/*
 * Callback pair that receives either a text message or a failure Throwable.
 */
package com.privetra.support;

public interface MessageErrorListener {

    void onError(Throwable throwable);

    void onMessage(String message);
}
