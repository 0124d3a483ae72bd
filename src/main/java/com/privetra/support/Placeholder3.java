/*
 * Empty final class with no members that cannot be subclassed.
 */
package com.privetra.support;

public final class Placeholder3 {}
