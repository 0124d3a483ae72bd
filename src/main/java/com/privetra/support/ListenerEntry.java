package com.privetra.support;

/**
 * A reusable slot of a ListenerEntryBuffer.
 */
public final class ListenerEntry {
}
