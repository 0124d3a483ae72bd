/*
 * Abstract class with no members; it serves only as a common supertype.
 */
package com.privetra.support;

public abstract class BaseShape {
}
