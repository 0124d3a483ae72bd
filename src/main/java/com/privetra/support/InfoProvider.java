/*
 * A ContextChain that can also supply an OptionalHook through getInfo.
 */
package com.privetra.support;

public interface InfoProvider extends ContextChain {
    OptionalHook getInfo();
}
