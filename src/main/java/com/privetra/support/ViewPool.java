package com.privetra.support;

/**
 * The subscriber-method finder of an EventBus. Subscribers are registered with their methods
 * already found, so it holds no state.
 */
public final class ViewPool {
}
