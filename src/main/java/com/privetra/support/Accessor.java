package com.privetra.support;

/**
 * A reflected member that can be read. Declares no members.
 */
public interface Accessor {}
