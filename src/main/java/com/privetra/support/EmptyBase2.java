/*
 * Abstract base class with no fields and only a public no-argument constructor.
 */
package com.privetra.support;

public abstract class EmptyBase2 {
    public EmptyBase2() {
    }
}
