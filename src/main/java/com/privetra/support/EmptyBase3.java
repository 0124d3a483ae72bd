/*
 * Empty abstract base class with no members or behavior.
 */
package com.privetra.support;

public abstract class EmptyBase3 {}
