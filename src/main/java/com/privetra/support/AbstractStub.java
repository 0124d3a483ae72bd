/*
 * Declares an empty abstract class with no members or behavior of its own.
 */
package com.privetra.support;

public abstract class AbstractStub {
}
