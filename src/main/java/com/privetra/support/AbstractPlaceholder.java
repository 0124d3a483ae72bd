/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.privetra.support;

public abstract class AbstractPlaceholder {
}
