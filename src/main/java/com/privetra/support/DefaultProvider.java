package com.privetra.support;

/**
 * The shared instance DefaultProviderHolder keeps; nothing reads a member of it.
 */
public final class DefaultProvider {
}
