package com.privetra.support;

/**
 * Has no members. It is used only as a type to extend.
 */
public abstract class AbstractMarker {
}
