package com.privetra.support;

/**
 * Marks a holder of the ad SDK settings; the members come from ContextProvider.
 */
public interface SdkConfig {
}
