/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.privetra.support;

public abstract class BaseHolder {
}
