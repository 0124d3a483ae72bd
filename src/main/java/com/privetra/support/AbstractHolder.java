/*
 * Declares an empty abstract base type with no fields or methods of its own.
 */
package com.privetra.support;

public abstract class AbstractHolder {
}
