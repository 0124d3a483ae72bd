package com.privetra.support;

/**
 * The recommended-images screen as the listener of its adapter. Declares no members.
 */
public interface OptionActivityCallback {}
