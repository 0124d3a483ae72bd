/*
 * Callback contract that exposes a ContextChain and receives one Object result through resumeWith.
 */
package com.privetra.support;

public interface Continuation {
    ContextChain getContext();

    void resumeWith(Object result);
}
