/*
 * Declares an abstract base class that adds no members of its own.
 */
package com.privetra.support;

public abstract class EmptyBase {
}
